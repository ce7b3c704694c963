/*
 * Welcome screen with one guide button that opens the main screen.
 */
package com.fensano.dianzhuan.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fensano.base.BaseActivity;
import com.fensano.dianzhuan.R;
import com.fensano.dianzhuan.ui.mainmodule.MainActivity;

import org.xutils.view.annotation.Event;

/**
 * 引导界面
 */
public class InstallGalleryActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_installgallery);
        setTitleWithBack("欢迎");
    }

    @Event(value = R.id.tv_guide, type = View.OnClickListener.class)
    private void onGuideClick(View v) {
        startActivity(new Intent(mcontext, MainActivity.class));
        // Finishing here removes the welcome page from the back stack, so Back from the main
        // screen does not return to it.
        finish();
    }
}

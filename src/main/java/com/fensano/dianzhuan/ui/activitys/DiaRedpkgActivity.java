/*
 * Dialog-style screen that shows a text and one button. The button label falls back to a default
 * when the extra is blank. If a URL was given, the button follows it through MainHtmlActivity; in
 * either case the dialog closes. show() builds the intent from a grab reply, and subclasses change
 * which extra holds the text by overriding textKey().
 */
package com.fensano.dianzhuan.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fensano.base.BaseActivity;
import com.fensano.dianzhuan.EventMsg.GroupRedClickBean;
import com.fensano.dianzhuan.R;
import com.fensano.dianzhuan.ui.MainHtmlActivity;
import com.fensano.dianzhuan.uitils.Utils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 红包结果弹框：info 文本，button_info 按钮，按钮按 button_url 跳转
 */
public class DiaRedpkgActivity extends BaseActivity {
    @ViewInject(R.id.tv_info)
    public TextView tv_info;
    @ViewInject(R.id.bn_button)
    public Button bn_button;

    /**
     * Read once in onCreate; a blank value makes the button only close the dialog.
     */
    private String button_url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diaredpkg);
        // textKey() is resolved here, so a subclass override takes effect before the text is read.
        tv_info.setText(getIntent().getStringExtra(textKey()));
        String button_info = getIntent().getStringExtra("button_info");
        bn_button.setText(Utils.isStrCanUse(button_info) ? button_info : "知道了");
        button_url = getIntent().getStringExtra("button_url");
    }

    /**
     * Copies the three fields of the grab reply into extras; data must be non-null.
     */
    public static void show(Context context, GroupRedClickBean.ServiceData data) {
        Intent intent = new Intent(context, DiaRedpkgActivity.class);
        intent.putExtra("info", data.getInfo());
        intent.putExtra("button_info", data.getButton_info());
        intent.putExtra("button_url", data.getButton_url());
        context.startActivity(intent);
    }

    /** The intent extra that holds the dialog's text. */
    protected String textKey() {
        return "info";
    }

    @Event(value = R.id.bn_button, type = View.OnClickListener.class)
    private void onButtonClick(View v) {
        // The URL is followed before finish(), so the next screen starts from this context.
        if (Utils.isStrCanUse(button_url)) MainHtmlActivity.followButtonUrl(mcontext, button_url);
        finish();
    }
}

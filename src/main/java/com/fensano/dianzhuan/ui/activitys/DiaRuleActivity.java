package com.fensano.dianzhuan.ui.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fensano.base.BaseActivity;
import com.fensano.dianzhuan.R;
import com.fensano.dianzhuan.uitils.Utils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 规则弹框：content 文本，按钮按 button_url 跳转（没有则关闭）
 */
public class DiaRuleActivity extends BaseActivity {
    @ViewInject(R.id.tv_content)
    public TextView tv_content;
    @ViewInject(R.id.bn_button)
    public Button bn_button;

    private String button_url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diarule);
        tv_content.setText(getIntent().getStringExtra("content"));
        String button_info = getIntent().getStringExtra("button_info");
        bn_button.setText(Utils.isStrCanUse(button_info) ? button_info : "知道了");
        button_url = getIntent().getStringExtra("button_url");
    }

    @Event(value = R.id.bn_button, type = View.OnClickListener.class)
    private void onButtonClick(View v) {
        DiaRedpkgActivity.followButtonUrl(mcontext, button_url);
        finish();
    }
}

package com.fensano.dianzhuan.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fensano.base.BaseActivity;
import com.fensano.dianzhuan.R;
import com.fensano.dianzhuan.ui.mainmodule.MainActivity;
import com.fensano.dianzhuan.uitils.Tools;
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

    private String button_url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diaredpkg);
        tv_info.setText(getIntent().getStringExtra("info"));
        String button_info = getIntent().getStringExtra("button_info");
        bn_button.setText(Utils.isStrCanUse(button_info) ? button_info : "知道了");
        button_url = getIntent().getStringExtra("button_url");
    }

    @Event(value = R.id.bn_button, type = View.OnClickListener.class)
    private void onButtonClick(View v) {
        followButtonUrl(mcontext, button_url);
        finish();
    }

    /**
     * Same as MainHtmlActivity's bottom button: "android=IntentFragmentN" opens that home tab, a web address opens it in MainHtmlActivity.
     */
    public static void followButtonUrl(Context context, String url) {
        if (!Utils.isStrCanUse(url)) {
            return;
        }
        int indexNum = url.indexOf("android=");
        if (indexNum != -1) {
            url = url.substring(indexNum + "android=".length());
        }
        if (url.contains("IntentFragment")) {
            int pos = 0;
            if (url.contains("IntentFragment2")) {
                pos = 1;
            } else if (url.contains("IntentFragment3")) {
                pos = 2;
            } else if (url.contains("IntentFragment4")) {
                pos = 3;
            }
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("isFromDiaRed", true);
            intent.putExtra("pos", pos);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        } else {
            Intent intent = Tools.GetHtmlToActItent(context, url);
            if (intent != null) {
                context.startActivity(intent);
            }
        }
    }
}

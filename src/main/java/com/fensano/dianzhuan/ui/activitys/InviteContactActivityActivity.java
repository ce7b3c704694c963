/*
 * Sends an invitation text by SMS. The text comes from the intent extra "content" and is shown in
 * tv_content. The send button builds an smsto intent for the typed number with that text as
 * sms_body, which opens the user's messaging app prefilled rather than sending the message
 * directly.
 */
package com.fensano.dianzhuan.ui.activitys;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fensano.base.BaseActivity;
import com.fensano.dianzhuan.R;
import com.fensano.dianzhuan.uitils.Utils;
import com.fensano.dianzhuan.wiget.WinToast;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 短信邀请：输入手机号，把邀请内容用短信发出
 */
public class InviteContactActivityActivity extends BaseActivity {
    @ViewInject(R.id.et_phone)
    public EditText et_phone;
    @ViewInject(R.id.tv_content)
    public TextView tv_content;

    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitecontact);
        setTitleWithBack("短信邀请");
        content = getIntent().getStringExtra("content");
        tv_content.setText(content);
    }

    @Event(value = R.id.bn_send, type = View.OnClickListener.class)
    private void onSendClick(View v) {
        String phone = et_phone.getText().toString().trim();
        // The number is trimmed first. When Utils.isStrCanUse rejects it, nothing is sent and a
        // toast asks for a number.
        if (!Utils.isStrCanUse(phone)) {
            WinToast.toast(mcontext, "请输入手机号");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
        intent.putExtra("sms_body", content);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            WinToast.toast(mcontext, "没有可以发送短信的应用");
        }
    }
}

/*
 * First step of changing the Alipay account: shows the stored phone number, asks the server to
 * send a code to it, and hands the typed code to ChangeNewalipayActivity. No reply to the code
 * request is observed here; the sent notice is shown as soon as the request is issued.
 */
package com.fensano.dianzhuan.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fensano.base.BaseActivity;
import com.fensano.dianzhuan.R;
import com.fensano.dianzhuan.data.DataGetIdetifycode;
import com.fensano.dianzhuan.uitils.SharePreferenceUtil;
import com.fensano.dianzhuan.uitils.Utils;
import com.fensano.dianzhuan.wiget.WinToast;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 修改支付宝前验证手机号，验证码交给 ChangeNewalipayActivity
 */
public class BindAlipayActivity extends BaseActivity {
    @ViewInject(R.id.tv_phone)
    public TextView tv_phone;
    @ViewInject(R.id.et_code)
    public EditText et_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindalipay);
        setTitleWithBack("验证手机号");
        // The phone comes from shared preferences under "phone", and this displayed text is
        // exactly what onGetcodeClick sends.
        tv_phone.setText(SharePreferenceUtil.getSharedStringData(mcontext, "phone"));
    }

    @Event(value = R.id.bn_getcode, type = View.OnClickListener.class)
    private void onGetcodeClick(View v) {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("phone", tv_phone.getText().toString());
        new DataGetIdetifycode(mcontext).getCode(paramsMap);
        WinToast.toast(mcontext, "验证码已发送");
    }

    @Event(value = R.id.bn_next, type = View.OnClickListener.class)
    private void onNextClick(View v) {
        String code = et_code.getText().toString().trim();
        if (!Utils.isStrCanUse(code)) {
            WinToast.toast(mcontext, "请输入验证码");
            return;
        }
        // The code is not checked on this screen; it travels as an extra together with the label
        // for the next screen's button.
        Intent intent = new Intent(mcontext, ChangeNewalipayActivity.class);
        intent.putExtra("code", code);
        intent.putExtra("submit", "保 存");
        startActivity(intent);
        // Finishing here means Back from the next screen skips this step.
        finish();
    }
}

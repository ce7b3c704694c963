/*
 * Logs in with a phone number and password. The login button checks both fields, stores them in
 * phoneStr and passwordStr, sends them and shows loading. On success the LoginBean handler saves
 * the login through DataMsgLoginModule.saveLoginInfo with those same strings and closes the
 * screen; otherwise the bean reports the error. The two fields must stay unchanged between the
 * click and the reply, because the handler reads them from there.
 */
package com.fensano.dianzhuan.ui.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.fensano.base.BaseActivity;
import com.fensano.dianzhuan.EventMsg.LoginBean;
import com.fensano.dianzhuan.R;
import com.fensano.dianzhuan.data.DataLogin;
import com.fensano.dianzhuan.data.DataMsgLoginModule;
import com.fensano.dianzhuan.uitils.Utils;
import com.fensano.dianzhuan.wiget.WinToast;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {
    @ViewInject(R.id.et_phone)
    public EditText et_phone;
    @ViewInject(R.id.et_password)
    public EditText et_password;
    /**
     * Filled on each login click and read again when the reply arrives.
     */
    private String phoneStr, passwordStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setTitleWithBack("登录");
    }

    @Event(value = R.id.bn_login, type = View.OnClickListener.class)
    private void onLoginClick(View v) {
        phoneStr = et_phone.getText().toString().trim();
        // The password is trimmed too, so spaces around it are not sent.
        passwordStr = et_password.getText().toString().trim();
        // The phone is checked before the password, so when both are empty only the phone prompt
        // shows.
        if (!Utils.isStrCanUse(phoneStr)) {
            WinToast.toast(mcontext, "请输入手机号");
            return;
        }
        if (!Utils.isStrCanUse(passwordStr)) {
            WinToast.toast(mcontext, "请输入密码");
            return;
        }
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("phone", phoneStr);
        paramsMap.put("password", passwordStr);
        new DataLogin(mcontext).Login(paramsMap);
        onLoading();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginBean bean) {
        // loginType 2 is a silent re-login posted by DataMsgLoginModule, not this screen's reply.
        if (bean.getLoginType() == 2) {
            return;
        }
        try {
            onLoadComplete();
            if (bean.isDataNormal()) {
                // Saving uses the strings stored at click time, not the current field contents.
                DataMsgLoginModule.saveLoginInfo(mcontext, bean, phoneStr, passwordStr);
                WinToast.toast(mcontext, "登录成功");
                finish();
            } else {
                bean.dealErrorMsg(mcontext);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

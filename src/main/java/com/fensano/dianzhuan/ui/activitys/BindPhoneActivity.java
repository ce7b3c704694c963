/*
 * Binds or changes the phone number used for withdrawals. The "ischangbidphone" extra decides the
 * title, which DataGetmoney request each button sends, and the success text. The flow has two
 * steps: request a code, then submit the phone with the code. Each request shows the loading
 * indicator, and its reply arrives as an EventBus event whose handler ends the loading. On a
 * session timeout the handler logs in again and then reruns the same click handler, which reads
 * the fields afresh.
 */
package com.fensano.dianzhuan.ui.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fensano.base.BaseActivity;
import com.fensano.dianzhuan.EventMsg.BindphoneBean;
import com.fensano.dianzhuan.EventMsg.BindphonegetCodeBean;
import com.fensano.dianzhuan.R;
import com.fensano.dianzhuan.data.DataGetmoney;
import com.fensano.dianzhuan.data.DataMsgLoginModule;
import com.fensano.dianzhuan.uitils.HttpRequestIterfice;
import com.fensano.dianzhuan.uitils.Utils;
import com.fensano.dianzhuan.wiget.WinToast;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 绑定或更换提现手机号
 */
public class BindPhoneActivity extends BaseActivity {
    @ViewInject(R.id.tv_oldphone)
    public TextView tv_oldphone;
    @ViewInject(R.id.et_phone)
    public EditText et_phone;
    @ViewInject(R.id.et_code)
    public EditText et_code;

    /**
     * Set once in onCreate and read by both click handlers and the bind reply, so all of them
     * follow the same mode.
     */
    private boolean ischangbidphone = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindphone);
        ischangbidphone = getIntent().getBooleanExtra("ischangbidphone", false);
        if (ischangbidphone) {
            setTitleWithBack("更换手机号");
            // The old number is only shown in change mode; in bind mode the view keeps its layout
            // visibility.
            tv_oldphone.setText("当前绑定手机号：" + getIntent().getStringExtra("oldPhonestr"));
            tv_oldphone.setVisibility(View.VISIBLE);
        } else {
            setTitleWithBack("绑定手机号");
        }
    }

    @Event(value = R.id.bn_getcode, type = View.OnClickListener.class)
    private void onGetcodeClick(View v) {
        String phone = et_phone.getText().toString().trim();
        if (!Utils.isStrCanUse(phone)) {
            WinToast.toast(mcontext, "请输入手机号");
            return;
        }
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("phone", phone);
        if (ischangbidphone) {
            new DataGetmoney(mcontext).dochangebindgetCodeData(paramsMap);
        } else {
            new DataGetmoney(mcontext).dobindgetCodeData(paramsMap);
        }
        // Paired with onLoadComplete in onEvent(BindphonegetCodeBean); a validation failure
        // returns before this line, so no loading is started.
        onLoading();
    }

    @Event(value = R.id.bn_submit, type = View.OnClickListener.class)
    private void onSubmitClick(View v) {
        String phone = et_phone.getText().toString().trim();
        String code = et_code.getText().toString().trim();
        if (!Utils.isStrCanUse(phone)) {
            WinToast.toast(mcontext, "请输入手机号");
            return;
        }
        if (!Utils.isStrCanUse(code)) {
            WinToast.toast(mcontext, "请输入验证码");
            return;
        }
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("phone", phone);
        paramsMap.put("code", code);
        if (ischangbidphone) {
            new DataGetmoney(mcontext).dochangbindPhoneData(paramsMap);
        } else {
            new DataGetmoney(mcontext).dobindPhoneData(paramsMap);
        }
        onLoading();
    }

    /**
     * Reply to either code request, since both bind and change modes use the same bean type.
     */
    @Subscribe
    public void onEvent(BindphonegetCodeBean bean) {
        try {
            onLoadComplete();
            if (bean.isDataNormal()) {
                WinToast.toast(mcontext, "验证码已发送");
            } else if (bean.isLoginSessionTimeOutError()) {
                new DataMsgLoginModule(mcontext).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                    @Override
                    public void onloginSucess() {
                        // Passing null is harmless because the handler never reads its view; it
                        // re-validates the fields and sends the request again.
                        onGetcodeClick(null);
                    }
                });
            } else {
                bean.dealErrorMsg(mcontext);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reply to either submit request; success closes the screen with a toast that depends on the
     * mode.
     */
    @Subscribe
    public void onEvent(BindphoneBean bean) {
        try {
            onLoadComplete();
            if (bean.isDataNormal()) {
                WinToast.toast(mcontext, ischangbidphone ? "更换成功" : "绑定成功");
                finish();
            } else if (bean.isLoginSessionTimeOutError()) {
                new DataMsgLoginModule(mcontext).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                    @Override
                    public void onloginSucess() {
                        // Re-submits with the current field values after the new login.
                        onSubmitClick(null);
                    }
                });
            } else {
                bean.dealErrorMsg(mcontext);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}

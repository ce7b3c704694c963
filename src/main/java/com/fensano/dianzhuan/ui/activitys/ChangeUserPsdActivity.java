/*
 * Lets a logged-in user change their password: the old password and the new one entered twice are
 * checked locally, then sent to the server through DataMsgLoginModule. The ChangePsdBean reply is
 * delivered by EventBus. On success the new password is saved to preferences and the screen
 * closes. After a session timeout the user is logged in again and the same submit runs again.
 */
package com.fensano.dianzhuan.ui.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.fensano.base.BaseActivity;
import com.fensano.dianzhuan.EventMsg.ChangePsdBean;
import com.fensano.dianzhuan.R;
import com.fensano.dianzhuan.data.DataMsgLoginModule;
import com.fensano.dianzhuan.uitils.HttpRequestIterfice;
import com.fensano.dianzhuan.uitils.SharePreferenceUtil;
import com.fensano.dianzhuan.uitils.Utils;
import com.fensano.dianzhuan.wiget.WinToast;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class ChangeUserPsdActivity extends BaseActivity {
    @ViewInject(R.id.et_psd_old)
    public EditText et_psd_old;
    @ViewInject(R.id.et_psd_new1)
    public EditText et_psd_new1;
    @ViewInject(R.id.et_psd_new2)
    public EditText et_psd_new2;

    /**
     * Kept as a field because the reply handler saves it to preferences after the server accepts
     * the change.
     */
    String et_psd_new1Str;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepassword);
        setTitleWithBack("修改密码");
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Event(value = R.id.submit, type = View.OnClickListener.class)
    private void onSubmitClick(View v) {
        String et_psd_oldStr = et_psd_old.getText().toString().trim();
        if (!Utils.isStrCanUse(et_psd_oldStr)) {
            WinToast.toast(Utils.context, "请输入旧密码");
            return;
        }

        et_psd_new1Str = et_psd_new1.getText().toString().trim();
        if (!Utils.isStrCanUse(et_psd_new1Str)) {
            WinToast.toast(Utils.context, "请输入新密码");
            return;
        }

        String et_psd_new2Str = et_psd_new2.getText().toString().trim();
        if (!Utils.isStrCanUse(et_psd_new2Str)) {
            WinToast.toast(Utils.context, "请再次输入新密码");
            return;
        }

        // The length rule is applied only to the first new password; the later equality check
        // carries it over to the second. Example: "abc12" has 5 characters and is rejected here.
        if (et_psd_new1Str.length() < 6) {
            WinToast.toast(Utils.context, "密码长度不能少于6位");
            return;
        }

        if (!et_psd_new1Str.equals(et_psd_new2Str)) {
            WinToast.toast(Utils.context, "两次密码不一致");
            return;
        }

        Map<String, Object> paramsMap = new HashMap<>();

        paramsMap.put("oldPasswd", et_psd_oldStr);
        paramsMap.put("newPasswd1", et_psd_new1Str);
        // Both copies of the new password are sent as well, even though they have already been
        // confirmed equal.
        paramsMap.put("newPasswd2", et_psd_new2Str);

        new DataMsgLoginModule(mcontext).dochangepasswd(paramsMap);
    }

    @Subscribe
    public void onEvent(ChangePsdBean bean) {
        try {
            if (bean.isDataNormal()) {
                WinToast.toast(mcontext, "修改成功");
                SharePreferenceUtil.setSharedStringData(getApplicationContext(), "password", et_psd_new1Str);
                this.finish();
            } else if (bean.isLoginSessionTimeOutError()) {
                new DataMsgLoginModule(mcontext).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                    @Override
                    public void onloginSucess() {
                        // Passing null is allowed because the handler never reads its View; the
                        // fields are read and validated again.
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

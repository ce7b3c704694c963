/*
 * Edits the user's nickname. The field is prefilled from the "nicheng" extra. Save sends the
 * trimmed name through DataGetmoney, and the reply closes the screen on success or retries the
 * save after a re-login.
 */
package com.fensano.dianzhuan.ui.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.fensano.base.BaseActivity;
import com.fensano.dianzhuan.EventMsg.ChangNichengBean;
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
 * 修改昵称
 */
public class EditUserinfoActivity extends BaseActivity {
    @ViewInject(R.id.et_nicheng)
    public EditText et_nicheng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edituserinfo);
        setTitleWithBack("修改昵称");
        String nicheng = getIntent().getStringExtra("nicheng");
        if (Utils.isStrCanUse(nicheng)) {
            et_nicheng.setText(nicheng);
            // Places the cursor after the prefilled name so typing appends to it.
            et_nicheng.setSelection(nicheng.length());
        }
    }

    @Event(value = R.id.bn_save, type = View.OnClickListener.class)
    private void onSaveClick(View v) {
        // Trimming turns all-space input into an empty string, so it fails the check below.
        String nicheng = et_nicheng.getText().toString().trim();
        if (!Utils.isStrCanUse(nicheng)) {
            WinToast.toast(mcontext, "昵称不能为空");
            return;
        }
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("nickname", nicheng);
        new DataGetmoney(mcontext).dochangNichengData(paramsMap);
        onLoading();
    }

    @Subscribe
    public void onEvent(ChangNichengBean bean) {
        try {
            // Ends the loading started by onSaveClick, whatever the outcome.
            onLoadComplete();
            if (bean.isDataNormal()) {
                WinToast.toast(mcontext, "修改成功");
                finish();
            } else if (bean.isLoginSessionTimeOutError()) {
                new DataMsgLoginModule(mcontext).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                    @Override
                    public void onloginSucess() {
                        // The view is unused; the field is read and validated again before
                        // resending.
                        onSaveClick(null);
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

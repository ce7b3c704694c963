/*
 * Fetches invite data on create and shows the text that inviteText() builds from the reply. The
 * copy button puts the displayed text on the clipboard and closes the dialog. Subclasses choose
 * which reply fields to show by overriding inviteText(). No loading indicator is used here.
 */
package com.fensano.dianzhuan.ui.activitys;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fensano.base.BaseActivity;
import com.fensano.dianzhuan.EventMsg.ShoutuInitBean;
import com.fensano.dianzhuan.R;
import com.fensano.dianzhuan.data.DataMsgLoginModule;
import com.fensano.dianzhuan.data.DataShoutu;
import com.fensano.dianzhuan.uitils.HttpRequestIterfice;
import com.fensano.dianzhuan.uitils.Utils;
import com.fensano.dianzhuan.wiget.WinToast;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 软文推广：邀请标题和链接，可复制
 */
public class DiaShoutuRwenActivity extends BaseActivity {
    @ViewInject(R.id.tv_content)
    public TextView tv_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diashoutu_rwen);
        initData();
    }

    private void initData() {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        // No onLoading here, which is why the reply handler does not call onLoadComplete.
        new DataShoutu(mcontext).getShoutuInit(paramsMap);
    }

    @Subscribe
    public void onEvent(ShoutuInitBean bean) {
        try {
            if (bean.isDataNormal()) {
                // The text view stays empty until this reply arrives.
                tv_content.setText(inviteText(bean.getServiceData()));
            } else if (bean.isLoginSessionTimeOutError()) {
                new DataMsgLoginModule(mcontext).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                    @Override
                    public void onloginSucess() {
                        initData();
                    }
                });
            } else {
                bean.dealErrorMsg(mcontext);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    protected String inviteText(ShoutuInitBean.ServiceData data) {
        // Example: title "Join" and url "u" give "Join\nu"; a null field appears as "null" through
        // string concatenation.
        return data.getApprentice_title() + "\n" + data.getApprentice_url();
    }

    @Event(value = R.id.bn_copy, type = View.OnClickListener.class)
    private void onCopyClick(View v) {
        String text = tv_content.getText().toString();
        // Guards copying before the reply has filled the text, which would put empty text on the
        // clipboard.
        if (!Utils.isStrCanUse(text)) {
            return;
        }
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // "invite" is only the clip's label; the clip's text is the displayed content.
        cm.setPrimaryClip(ClipData.newPlainText("invite", text));
        WinToast.toast(mcontext, "已复制，快去粘贴给好友吧");
        finish();
    }
}

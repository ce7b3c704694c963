/*
 * Fetches unread reminders and shows only the first one, as a title and an HTML body, then reports
 * it read at once. The screen closes itself when the list is empty or the server returns an error.
 */
package com.fensano.dianzhuan.ui.activitys;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.fensano.base.BaseActivity;
import com.fensano.dianzhuan.EventMsg.HomeFragDiaMsgListBean;
import com.fensano.dianzhuan.R;
import com.fensano.dianzhuan.data.DataHomeSet;
import com.fensano.dianzhuan.data.DataMsgLoginModule;
import com.fensano.dianzhuan.uitils.HttpRequestIterfice;
import com.fensano.dianzhuan.uitils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 未读提醒
 */
public class HtmlDiaActivity extends BaseActivity {
    @ViewInject(R.id.tv_diatitle)
    public TextView tv_diatitle;
    @ViewInject(R.id.tv_diacontent)
    public TextView tv_diacontent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_htmldia);
        setTitleWithBack("提醒");
        initData();
    }

    private void initData() {
        Map<String, Object> paramsMap = new HashMap<>();
        new DataHomeSet(mcontext).dogetHomeDiamsg(paramsMap);
    }

    /**
     * MAIN mode delivers the reply on the UI thread, which the view updates and finish() below
     * depend on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HomeFragDiaMsgListBean bean) {
        try {
            if (bean.isDataNormal()) {
                // An empty or missing list leaves nothing to show, so the screen closes without a
                // message.
                if (bean.getServiceData() == null || !Utils.isListCanUse(bean.getServiceData().getList())) {
                    finish();
                    return;
                }
                // Only the first reminder is shown; any others stay unread here.
                HomeFragDiaMsgListBean.Item item = bean.getServiceData().getList().get(0);
                tv_diatitle.setText(item.getTitle());
                // A null body becomes "" before Html.fromHtml renders the markup into styled text.
                tv_diacontent.setText(Html.fromHtml(item.getContent() == null ? "" : item.getContent()));
                Map<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("id", item.getId());
                // The read report is sent as soon as the reminder is displayed; no reply to it is
                // handled here.
                new DataHomeSet(mcontext).doreportReadDiamsg(paramsMap);
            } else if (bean.isLoginSessionTimeOutError()) {
                new DataMsgLoginModule(mcontext).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                    @Override
                    public void onloginSucess() {
                        initData();
                    }
                });
            } else {
                bean.dealErrorMsg(mcontext);
                // After the error is shown the screen closes, since it has nothing to display.
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Event(value = R.id.bn_diaok, type = View.OnClickListener.class)
    private void onOkClick(View v) {
        finish();
    }
}

/*
 * Claims a newcomer red packet as soon as the screen opens. initData sends the request with an
 * empty parameter map and shows loading. On success, onEvent opens DiaRedpkgActivity with the
 * returned data and closes this screen. A session timeout logs in again and retries; any other
 * error is reported and the screen closes as well.
 */
package com.fensano.dianzhuan.ui.activitys;

import android.os.Bundle;

import com.fensano.base.BaseActivity;
import com.fensano.dianzhuan.EventMsg.GroupRedClickBean;
import com.fensano.dianzhuan.R;
import com.fensano.dianzhuan.data.DataMsgLoginModule;
import com.fensano.dianzhuan.data.DataRedPkg;
import com.fensano.dianzhuan.uitils.HttpRequestIterfice;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 领取新手红包，结果在 DiaRedpkgActivity 里显示
 */
public class NewRedpkgActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newredpkg);
        setTitleWithBack("新手红包");
        initData();
    }

    private void initData() {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        new DataRedPkg(mcontext).doNoviceRedpkg(paramsMap);
        onLoading();
    }

    @Subscribe
    public void onEvent(GroupRedClickBean bean) {
        try {
            onLoadComplete();
            if (bean.isDataNormal()) {
                DiaRedpkgActivity.show(mcontext, bean.getServiceData());
                // Finishing removes this blank screen from the back stack, so pressing back from
                // the result does not return to it.
                finish();
            } else if (bean.isLoginSessionTimeOutError()) {
                new DataMsgLoginModule(mcontext).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                    @Override
                    public void onloginSucess() {
                        initData();
                    }
                });
            } else {
                bean.dealErrorMsg(mcontext);
                // The screen also closes on a plain error, so it does not stay open waiting for
                // another reply.
                finish();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}

package com.fensano.dianzhuan.ui.activitys;

import android.content.Intent;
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
                Intent intent = new Intent(mcontext, DiaRedpkgActivity.class);
                intent.putExtra("warn_code", bean.getServiceData().getIs_warn());
                intent.putExtra("info", bean.getServiceData().getInfo());
                intent.putExtra("button_info", bean.getServiceData().getButton_info());
                intent.putExtra("button_url", bean.getServiceData().getButton_url());
                mcontext.startActivity(intent);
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
                finish();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}

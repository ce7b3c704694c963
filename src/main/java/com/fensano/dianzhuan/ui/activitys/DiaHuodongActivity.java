/*
 * Lists red-packet activities and lets the user grab one. The list loads on create. The adapter
 * reports a row tap through onLimitClick, which sends a grab request with the row's id and the
 * stored access_id. A successful grab opens DiaRedpkgActivity with the result. Both replies arrive
 * as EventBus events, and each handler ends the loading that its request started.
 */
package com.fensano.dianzhuan.ui.activitys;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fensano.base.BaseActivity;
import com.fensano.dianzhuan.EventMsg.GroupRedClickBean;
import com.fensano.dianzhuan.EventMsg.RedpkgListBean;
import com.fensano.dianzhuan.R;
import com.fensano.dianzhuan.adapter.ReadpkgListAdapter;
import com.fensano.dianzhuan.data.DataMsgLoginModule;
import com.fensano.dianzhuan.data.DataRedPkg;
import com.fensano.dianzhuan.uitils.HttpRequestIterfice;
import com.fensano.dianzhuan.uitils.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ViewInject;

/**
 * 红包活动：新手红包、限时红包、红包群
 */
public class DiaHuodongActivity extends BaseActivity implements ReadpkgListAdapter.OnReapkgClick {
    @ViewInject(R.id.rv_redpkg)
    public RecyclerView rv_redpkg;
    @ViewInject(R.id.tv_nodata)
    public TextView tv_nodata;

    /**
     * The same list instance is handed to the adapter, so it is only cleared and refilled, never
     * reassigned.
     */
    private List<RedpkgListBean.RedpkgList> dataList = new ArrayList<>();
    private ReadpkgListAdapter madapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diahuodong);
        setTitleWithBack("红包活动");
        madapter = new ReadpkgListAdapter(mcontext, dataList);
        // Registers this activity as the adapter's row-tap callback, which routes to onLimitClick.
        madapter.setMclick(this);
        rv_redpkg.setLayoutManager(new LinearLayoutManager(mcontext));
        rv_redpkg.setAdapter(madapter);
        // Called last because the reply handler uses madapter and the list view set up above.
        initData();
    }

    private void initData() {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        new DataRedPkg(mcontext).dogetRedpkgList(paramsMap);
        onLoading();
    }

    @Subscribe
    public void onEvent(RedpkgListBean bean) {
        try {
            onLoadComplete();
            if (bean.isDataNormal()) {
                // Cleared before the null checks, so a normal reply without a list empties the
                // screen and shows the no-data text.
                dataList.clear();
                if (bean.getServiceData() != null && bean.getServiceData().getList() != null) {
                    dataList.addAll(bean.getServiceData().getList());
                }
                madapter.notifyDataSetChanged();
                // Example: a reply with 3 items hides tv_nodata; one with none shows it.
                tv_nodata.setVisibility(dataList.size() == 0 ? View.VISIBLE : View.GONE);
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

    @Override
    public void onLimitClick(int po) {
        // 限时红包和红包群里的红包一样抢
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("rid", dataList.get(po).getId());
        // The user id sent is the "access_id" value from shared preferences.
        paramsMap.put("uid", SharePreferenceUtil.getSharedStringData(getApplicationContext(), "access_id"));
        new DataRedPkg(mcontext).dogroupClick(paramsMap);
        onLoading();
    }

    @Subscribe
    public void onEvent(GroupRedClickBean bean) {
        try {
            onLoadComplete();
            if (bean.isDataNormal()) {
                // The reply's info, button text and button URL are shown in the result dialog.
                DiaRedpkgActivity.show(mcontext, bean.getServiceData());
            } else if (bean.isLoginSessionTimeOutError()) {
                new DataMsgLoginModule(mcontext).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                    @Override
                    public void onloginSucess() {
                        // After a re-login the list is reloaded; the grab itself is not resent, so
                        // the user taps again.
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
}

/*
 * Lists withdrawal records in a RecyclerView and lets the adapter's cancel button cancel one of
 * them. initData fetches the list, and onEvent(MyposcashListBean) refills dataList with it.
 * PosCashAdapter calls onqxtxianClick with a row position; that stores the row's id in cancelId
 * and sends the cancel request. onEvent(QxiaotxianBean) shows a toast on success and reloads the
 * list. On session timeout each handler logs in again and repeats its own request. The adapter and
 * the handlers share dataList, so adapter positions index this same list.
 */
package com.fensano.dianzhuan.ui.activitys;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fensano.base.BaseActivity;
import com.fensano.dianzhuan.EventMsg.MyposcashListBean;
import com.fensano.dianzhuan.EventMsg.QxiaotxianBean;
import com.fensano.dianzhuan.R;
import com.fensano.dianzhuan.adapter.PosCashAdapter;
import com.fensano.dianzhuan.data.DataGetmoney;
import com.fensano.dianzhuan.data.DataMsgLoginModule;
import com.fensano.dianzhuan.uitils.HttpRequestIterfice;
import com.fensano.dianzhuan.wiget.WinToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ViewInject;

/**
 * 提现记录，审核失败的可取消提现
 */
public class PoscashRecordActivity extends BaseActivity implements PosCashAdapter.OnQxtxianClick {
    @ViewInject(R.id.rv_poscash)
    public RecyclerView rv_poscash;
    @ViewInject(R.id.tv_nodata)
    public TextView tv_nodata;

    /**
     * This list is handed to PosCashAdapter, so it is cleared and refilled in place; assigning a
     * new list would cut the adapter off from it.
     */
    private List<MyposcashListBean.MyposcashResult> dataList = new ArrayList<>();
    private PosCashAdapter madapter;
    /**
     * Kept in a field so the session-timeout retry in the cancel handler can resend the same id.
     */
    private String cancelId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poscashrecord);
        setTitleWithBack("提现记录");
        madapter = new PosCashAdapter(mcontext, dataList);
        madapter.setMqxclick(this);
        rv_poscash.setLayoutManager(new LinearLayoutManager(mcontext));
        rv_poscash.setAdapter(madapter);
        initData();
    }

    private void initData() {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        new DataGetmoney(mcontext).doposcasgRecordData(paramsMap);
        onLoading();
    }

    @Subscribe
    public void onEvent(MyposcashListBean bean) {
        try {
            onLoadComplete();
            if (bean.isDataNormal()) {
                dataList.clear();
                if (bean.getServiceData() != null && bean.getServiceData().getList() != null) {
                    // A null list leaves dataList empty, and the no-data text then shows.
                    dataList.addAll(bean.getServiceData().getList());
                }
                madapter.notifyDataSetChanged();
                // RecyclerView has no empty view of its own, so the no-data text is toggled here
                // from the list size.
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
    public void onqxtxianClick(int po) {
        // po is the adapter position, so po 2 cancels the third record shown.
        cancelId = dataList.get(po).getId();
        doCancel();
    }

    private void doCancel() {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("id", cancelId);
        new DataGetmoney(mcontext).doquxiaoRecordData(paramsMap);
        onLoading();
    }

    @Subscribe
    public void onEvent(QxiaotxianBean bean) {
        try {
            onLoadComplete();
            if (bean.isDataNormal()) {
                WinToast.toast(mcontext, "已取消提现");
                // The whole list is reloaded, so the cancelled record's state comes from the
                // server again.
                initData();
            } else if (bean.isLoginSessionTimeOutError()) {
                new DataMsgLoginModule(mcontext).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                    @Override
                    public void onloginSucess() {
                        // After re-login this retries the cancel with the stored cancelId, not the
                        // list load.
                        doCancel();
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

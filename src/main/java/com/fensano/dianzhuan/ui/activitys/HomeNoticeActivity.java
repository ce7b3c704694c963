/*
 * Shows a list of messages loaded from the server and opens a detail page when one is tapped.
 * intRecicleview connects the adapter to dataList and calls autoRefresh, whose refresh callback
 * runs initData. The reply arrives as a HomeNoticeBean in onPersonCenterEvent, which fills
 * dataList. currIndex decides whether a reply replaces or extends the list, but the request itself
 * carries no page number.
 */
package com.fensano.dianzhuan.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import cn.finalteam.loadingviewfinal.LoadMoreMode;
import cn.finalteam.loadingviewfinal.OnDefaultRefreshListener;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.PtrFrameLayout;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.fensano.base.BaseActivity;
import com.fensano.dianzhuan.EventMsg.HomeNoticeBean;
import com.fensano.dianzhuan.R;
import com.fensano.dianzhuan.adapter.HomeMsgAdapter;
import com.fensano.dianzhuan.data.DataHomeNotice;
import com.fensano.dianzhuan.data.DataMsgLoginModule;
import com.fensano.dianzhuan.ui.MainHtmlActivity;
import com.fensano.dianzhuan.uitils.HttpRequestIterfice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ViewInject;

public class HomeNoticeActivity extends BaseActivity implements HomeMsgAdapter.OnMsgListClick {

    @ViewInject(R.id.ptr_rv_layout)
    public PtrClassicFrameLayout ptr_rv_layout;
    @ViewInject(R.id.rv_final)
    public RecyclerViewFinal rv_final;

    private List<HomeNoticeBean.MyhomeNoticeResult> dataList = new ArrayList<>();
    private HomeMsgAdapter madapter;


    /**
     * Only the load-more listener raises it. While it stays 1, each successful reply replaces
     * dataList.
     */
    private int currIndex = 1;
    private int pageNum = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homenotice);
        setTitleWithBack("消息");
        intRecicleview();

    }


    private void intRecicleview() {
        madapter = new HomeMsgAdapter(mcontext, dataList);
        madapter.setItemClick(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mcontext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_final.setLayoutManager(linearLayoutManager);
        rv_final.setAdapter(madapter);
        rv_final.setLoadMoreMode(LoadMoreMode.CLICK);
        //不显示 加载更多view
        rv_final.setNoLoadMoreHideView(true);
        rv_final.setHasLoadMore(false);
        rv_final.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Raising currIndex only makes the next reply append instead of replace. initData
                // does not send the value.
                currIndex++;
                initData();
            }
        });
        //refresh
        ptr_rv_layout.setLastUpdateTimeRelateObject(this);
        ptr_rv_layout.disableWhenHorizontalMove(true);
        ptr_rv_layout.setOnRefreshListener(new OnDefaultRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                initData();
            }
        });
        // This triggers the first load through the refresh listener set just above, so that
        // listener must be registered before this call.
        ptr_rv_layout.autoRefresh();
    }

    /**
     * 请求数据
     */
    private void initData() {
        // The parameter map is empty, so every call makes the same request whatever currIndex is.
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        new DataHomeNotice(mcontext).doHomeNoticeData(paramsMap);

    }

    @Subscribe
    public void onPersonCenterEvent(HomeNoticeBean bean) {
        try {
            if (bean.isDataNormal()) {
                // Example: on page 1, a reply with 5 messages leaves exactly 5 rows. With
                // currIndex 2, the same reply adds them after the existing rows.
                if (currIndex == 1) {
                    dataList.clear();
                }
                dataList.addAll(bean.getServiceData().getMsgList());
                madapter.notifyDataSetChanged();
                ptr_rv_layout.onRefreshComplete();
                rv_final.onLoadMoreComplete();
            } else {
                if (bean.isLoginSessionTimeOutError()) {
                    new DataMsgLoginModule(mcontext).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                        @Override
                        public void onloginSucess() {
                            // After re-login the same request is sent again.
                            initData();
                        }
                    });

                } else {
                    ptr_rv_layout.onRefreshComplete();
                    bean.dealErrorMsg(mcontext);
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            // The refresh header is stopped here too, so an exception while handling the reply
            // does not leave it spinning.
            ptr_rv_layout.onRefreshComplete();
        }
    }

    @Override
    public void onItemClick(int pos) {
        // The row's states is set to "1" locally and the list is redrawn before leaving, so the
        // change shows on return without a reload.
        dataList.get(pos).setStates("1");
        madapter.notifyDataSetChanged();
        Intent intent = new Intent(mcontext, MainHtmlActivity.class);
        // The detail page is configured only through extras: a fixed title, htmltype 4, and the
        // message's ins_date and msgid.
        intent.putExtra("title","消息详情");
        intent.putExtra("htmltype",4);
        intent.putExtra("time",dataList.get(pos).getIns_date());
        intent.putExtra("msgid",dataList.get(pos).getMsgid());
        startActivity(intent);
    }
}

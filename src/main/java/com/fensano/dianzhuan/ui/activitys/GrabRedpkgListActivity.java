/*
 * Shows the GrabRedpkgListBean.RedpkgList items of one group, loading them page by page, and lets
 * the user tap an item to send a click request. onCreate reads the group id and title from the
 * intent and requests page 1. Each pull-to-refresh asks for the next page, and
 * onEvent(GrabRedpkgListBean) reverses that page and inserts it at the top of dataList. A tap goes
 * through onpkgClick, and the GroupRedClickBean reply opens DiaRedpkgActivity. currIndex is shared
 * by the refresh listener, initData and both reply handlers, and it is the page number sent with
 * each list request.
 */
package com.fensano.dianzhuan.ui.activitys;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.LoadMoreMode;
import cn.finalteam.loadingviewfinal.OnDefaultRefreshListener;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.PtrFrameLayout;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.fensano.base.BaseActivity;
import com.fensano.dianzhuan.EventMsg.GrabRedpkgListBean;
import com.fensano.dianzhuan.EventMsg.GroupRedClickBean;
import com.fensano.dianzhuan.R;
import com.fensano.dianzhuan.adapter.GrabReadpkgListAdapter;
import com.fensano.dianzhuan.data.DataMsgLoginModule;
import com.fensano.dianzhuan.data.DataRedPkg;
import com.fensano.dianzhuan.uitils.HttpRequestIterfice;
import com.fensano.dianzhuan.uitils.SharePreferenceUtil;
import com.fensano.dianzhuan.uitils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@SuppressLint("ValidFragment")
public class GrabRedpkgListActivity extends BaseActivity implements GrabReadpkgListAdapter.OnGroupListClick {

    @ViewInject(R.id.ptr_rv_layout)
    public PtrClassicFrameLayout ptr_rv_layout;
    @ViewInject(R.id.rv_final)
    public RecyclerViewFinal rv_final;
    @ViewInject(R.id.start_time_tv)
    public TextView start_time_tv;

    /**
     * The adapter shares this list by reference. The handlers change it in place and then call
     * notifyDataSetChanged rather than giving the adapter a new list.
     */
    private List<GrabRedpkgListBean.RedpkgList> dataList = new ArrayList<>();
    private GrabReadpkgListAdapter madapter;


    /**
     * Sent as "page". While it is 1, a successful reply replaces dataList instead of adding to it.
     */
    private int currIndex = 1;
    private int pageNum = 10;
    private Handler mhandler;
    private String id = "";
    private String title = "";
    private boolean isFirstReQuest = true;//默认第一次打开是要请求的

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_envelopes);
        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        if (Utils.isStrCanUse(title)) {
            setTitleWithBack(title);
        } else {
            setTitleWithBack("红包列表");
        }
        // Created before any tap can arrive, because onpkgClick posts onto it to re-enable an item
        // after 1500 ms.
        mhandler = new Handler();
        intRecicleview();
        initData();
    }

    private void intRecicleview() {
        ptr_rv_layout.setBackgroundColor(getResources().getColor(R.color.white));
        madapter = new GrabReadpkgListAdapter(mcontext, dataList);
        madapter.setItemClick(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mcontext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_final.setLayoutManager(linearLayoutManager);
        rv_final.setAdapter(madapter);
        rv_final.setLoadMoreMode(LoadMoreMode.SCROLL);
        rv_final.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {


            }
        });
        //refresh
        ptr_rv_layout.setLastUpdateTimeRelateObject(this);
        ptr_rv_layout.disableWhenHorizontalMove(true);
        ptr_rv_layout.setOnRefreshListener(new OnDefaultRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // An empty list means nothing has loaded yet, so the pull asks for page 1.
                // Otherwise it asks for the next page: with page 1 shown, a pull requests page 2.
                if (dataList.size() == 0) {
                    currIndex = 1;
                } else {
                    currIndex++;
                }
                initData();
            }
        });
    }

    /**
     * 请求数据
     */
    private void initData() {
        // The loading indicator appears only for page 1. Later pages rely on the pull-to-refresh
        // header.
        if (currIndex == 1) {
            onLoading();
        }
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("group_id", id);
        // The page number is sent as a string, for example "2".
        paramsMap.put("page", currIndex + "");
        paramsMap.put("uid", SharePreferenceUtil.getSharedStringData(getApplicationContext(), "access_id"));
        // Nothing is returned here. onEvent(GrabRedpkgListBean) below handles the list reply.
        new DataRedPkg(mcontext).dogetlistGroup(paramsMap);
    }

    @Event(value = {R.id.refresh_btn},
            type = View.OnClickListener.class)
    private void onrefresh_btnClick(View view) {
        // Resetting to page 1 means a successful reply clears dataList and scrolls to the last row
        // again.
        currIndex = 1;
        initData();
    }

    @Subscribe
    public void onEvent(GrabRedpkgListBean bean) {
        try {
            // The loading indicator is hidden first, whatever the outcome.
            onLoadComplete();
            if (bean.isDataNormal()) {
                start_time_tv.setVisibility(View.VISIBLE);
                start_time_tv.setText(bean.getServiceData().getTitle());
                if (currIndex == 1) {
                    dataList.clear();
                }
                // The bean's own list is reversed in place, and the whole page is then inserted at
                // index 0. Example: dataList is [D,E] and the page arrives as [B,A]; it becomes
                // [A,B], and dataList becomes [A,B,D,E].
                Collections.reverse(bean.getServiceData().getList());//倒序加载
                dataList.addAll(0, bean.getServiceData().getList());
                madapter.notifyDataSetChanged();
                ptr_rv_layout.onRefreshComplete();
                rv_final.onLoadMoreComplete();
                // On page 1 the view jumps to the last row (position 9 for 10 rows). Later pages
                // leave the scroll position alone.
                if (currIndex == 1 && dataList.size() > 0) {
                    rv_final.scrollToPosition(dataList.size() - 1);
                }
                //开始处理弹框
                if (Utils.isStrCanUse(bean.getServiceData().getIs_warn())
                        && !bean.getServiceData().getIs_warn().equals("0")
                        && isFirstReQuest) {
                    // Reached only when is_warn is a usable string other than "0" and no list
                    // reply has opened the dialog yet. Clearing the flag here stops later pages
                    // and refreshes from opening it again.
                    isFirstReQuest = false;
                    Intent intent = new Intent(mcontext, DiaRedpkgActivity.class);
                    // DiaRedpkgActivity receives the reply's is_warn, info, button_info and
                    // button_url values as extras.
                    intent.putExtra("warn_code", bean.getServiceData().getIs_warn());
                    intent.putExtra("info", bean.getServiceData().getInfo());
                    intent.putExtra("button_info", bean.getServiceData().getButton_info());
                    intent.putExtra("button_url", bean.getServiceData().getButton_url());
                    mcontext.startActivity(intent);
                }
            } else {
                if (bean.isLoginSessionTimeOutError()) {
                    // After a session timeout the user is logged in again, and the list request is
                    // repeated with currIndex unchanged.
                    new DataMsgLoginModule(mcontext).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                        @Override
                        public void onloginSucess() {
                            initData();
                        }
                    });

                } else {
                    // The pulled page failed: stop the header, and ask for the same page next time.
                    ptr_rv_layout.onRefreshComplete();
                    // The guard keeps currIndex at 1 or more. Example: a failed pull for page 3
                    // sets it back to 2, and the next pull increments it to 3 again.
                    if (currIndex > 1) currIndex--;
                    bean.dealErrorMsg(mcontext);
                }
            }

        } catch (Exception ex) {
            // Exceptions are printed and not rethrown, so a failure while handling the reply stops
            // here.
            ex.printStackTrace();
        }
    }

    @Override
    public void onpkgClick(final int pos) {
        // Each item has its own canclick flag, and a tap is ignored while the flag is false. A
        // second tap on the same item within 1500 ms sends nothing.
        if (dataList.get(pos).isCanclick()) {
            // The item object is captured instead of its index. A page arriving within the 1500 ms
            // inserts rows at index 0, which would shift pos onto a different item.
            final GrabRedpkgListBean.RedpkgList tapped = dataList.get(pos);
            dataList.get(pos).setCanclick(false);
            mhandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tapped.setCanclick(true);
                }
            }, 1500);
            Map<String, Object> paramsMap = new HashMap<String, Object>();
            paramsMap.put("rid", dataList.get(pos).getId());
            paramsMap.put("uid", SharePreferenceUtil.getSharedStringData(getApplicationContext(), "access_id"));
            // The reply is handled by onEvent(GroupRedClickBean), whose onLoadComplete hides the
            // indicator shown just below.
            new DataRedPkg(mcontext).dogroupClick(paramsMap);
            onLoading();
        }
    }

    @Subscribe
    public void onEvent(GroupRedClickBean bean) {
        try {
            onLoadComplete();
            if (bean.isDataNormal()) {
                // Every successful click reply opens the dialog. Unlike the list reply, there is
                // no isFirstReQuest check here.
                Intent intent = new Intent(mcontext, DiaRedpkgActivity.class);
                intent.putExtra("warn_code", bean.getServiceData().getIs_warn());
                intent.putExtra("info", bean.getServiceData().getInfo());
                intent.putExtra("button_info", bean.getServiceData().getButton_info());
                intent.putExtra("button_url", bean.getServiceData().getButton_url());
                mcontext.startActivity(intent);
            } else {
                if (bean.isLoginSessionTimeOutError()) {
                    new DataMsgLoginModule(mcontext).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                        @Override
                        public void onloginSucess() {
                            // After re-login this reloads the list page held in currIndex; it does
                            // not resend the click request.
                            initData();
                        }
                    });

                } else {
                    bean.dealErrorMsg(mcontext);
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onpkgRankClick(int pos) {

    }
}

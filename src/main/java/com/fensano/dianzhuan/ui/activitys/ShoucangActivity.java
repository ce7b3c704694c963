/*
 * Shows the user's saved articles and lets each one be removed. initData requests the saved list,
 * and the ArticleListBean handler takes only replies tagged for this screen and refills dataList
 * with them. NewsListAdapter calls onShoucangDelClick with a position; that stores the item in
 * delItem and sends the uncollect request. The ArticleCollectBean handler then removes delItem
 * from the list. Item taps open the article detail, and share taps go to SearchActivity.share;
 * both use the position in dataList.
 */
package com.fensano.dianzhuan.ui.activitys;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fensano.base.BaseActivity;
import com.fensano.dianzhuan.EventMsg.ArticleCollectBean;
import com.fensano.dianzhuan.EventMsg.ArticleListBean;
import com.fensano.dianzhuan.R;
import com.fensano.dianzhuan.adapter.NewsListAdapter;
import com.fensano.dianzhuan.data.DataArticleModule;
import com.fensano.dianzhuan.data.DataMsgLoginModule;
import com.fensano.dianzhuan.ui.searchui.SearchActivity;
import com.fensano.dianzhuan.uitils.HttpRequestIterfice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ViewInject;

/**
 * 我的收藏，左滑删除
 */
public class ShoucangActivity extends BaseActivity implements NewsListAdapter.OnShareClick {
    @ViewInject(R.id.rv_shoucang)
    public RecyclerView rv_shoucang;
    @ViewInject(R.id.tv_nodata)
    public TextView tv_nodata;
    private ArrayList<ArticleListBean.NewsResult> dataList = new ArrayList<>();
    private NewsListAdapter madapter;
    /**
     * Holds the item whose removal is pending. onShoucangDelClick sets it and a success reply
     * clears it; a second delete before that reply replaces it.
     */
    private ArticleListBean.NewsResult delItem = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoucang);
        setTitleWithBack("我的收藏");
        madapter = new NewsListAdapter(mcontext, dataList);
        madapter.setMshareClick(this);
        rv_shoucang.setLayoutManager(new LinearLayoutManager(mcontext));
        rv_shoucang.setAdapter(madapter);
        initData();
    }

    private void initData() {
        Map<String, Object> paramsMap = new HashMap<>();
        new DataArticleModule(mcontext).dogetcollectListData(paramsMap);
        onLoading();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ArticleListBean bean) {
        try {
            // dogetcollectListData tags its replies "-20".
            if (!"-20".equals(bean.getPositon())) {
                return;
            }
            // This runs only after the tag check, so list replies meant for other screens do not
            // end this screen's loading state.
            onLoadComplete();
            if (bean.isDataNormal()) {
                dataList.clear();
                dataList.addAll(bean.getServiceData().getListArticle());
                madapter.notifyDataSetChanged();
                // RecyclerView has no empty view, so the no-data text is toggled from the list
                // size after every refill.
                tv_nodata.setVisibility(dataList.isEmpty() ? View.VISIBLE : View.GONE);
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onShoucangDelClick(int pos) {
        delItem = dataList.get(pos);
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("aid", delItem.getAid());
        paramsMap.put("type_id", delItem.getType());
        // No loading indicator is shown for a removal; the list changes only when the reply
        // arrives.
        new DataArticleModule(mcontext).doquxiaoarticleCollect(paramsMap);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ArticleCollectBean bean) {
        try {
            if (bean.isDataNormal()) {
                // A success reply with no pending delItem changes nothing.
                if (delItem != null) {
                    // The item is removed by the stored object, not by the position that was
                    // tapped.
                    dataList.remove(delItem);
                    delItem = null;
                    madapter.notifyDataSetChanged();
                    tv_nodata.setVisibility(dataList.isEmpty() ? View.VISIBLE : View.GONE);
                }
            } else {
                // This handler has no session-timeout branch. Every failure is reported through
                // dealErrorMsg, and delItem stays set.
                bean.dealErrorMsg(mcontext);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(int pos) {
        SearchActivity.openDetail(mcontext, dataList.get(pos));
    }

    @Override
    public void onShareClick(int pos) {
        // The activity itself is passed along with the position, for the share call.
        SearchActivity.share(this, dataList.get(pos), pos);
    }

    @Override
    public void onRankHeadClick(int i) {
    }
}

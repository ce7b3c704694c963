/*
 * Searches articles by keyword and lists the hits with the shared news-list adapter. A click on
 * the search button checks the keyword, issues an article-list request tagged with SEARCH_POS and
 * shows the loading state. The reply arrives as an EventBus ArticleListBean event on the main
 * thread, and only a reply with that tag refills dataList and refreshes the adapter. Row callbacks
 * from the adapter look items up in the same dataList, then open the detail page or share the
 * article through static helpers that other list screens can also call.
 */
package com.fensano.dianzhuan.ui.searchui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.fensano.base.BaseActivity;
import com.fensano.dianzhuan.EventMsg.ArticleListBean;
import com.fensano.dianzhuan.EventMsg.ShareAppBean;
import com.fensano.dianzhuan.R;
import com.fensano.dianzhuan.adapter.NewsListAdapter;
import com.fensano.dianzhuan.data.DataArticleModule;
import com.fensano.dianzhuan.ui.activitys.MakemoneyDetailActivity;
import com.fensano.dianzhuan.uitils.Tools;
import com.fensano.dianzhuan.uitils.Utils;
import com.fensano.dianzhuan.wiget.MappShare;
import com.fensano.dianzhuan.wiget.WinToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 文章搜索
 */
public class SearchActivity extends BaseActivity implements NewsListAdapter.OnShareClick {
    // Tag of this screen's ArticleListBean replies (lists use "0".."n", the detail page "-10").
    private static final String SEARCH_POS = "-30";
    @ViewInject(R.id.et_keyword)
    public EditText et_keyword;
    @ViewInject(R.id.rv_search)
    public RecyclerView rv_search;
    /**
     * The adapter receives this list at creation. The reply handler refills this same object in
     * place before notifying the adapter, and row callbacks look items up here by position.
     */
    private ArrayList<ArticleListBean.NewsResult> dataList = new ArrayList<>();
    private NewsListAdapter madapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        setTitleWithBack("搜索");
        madapter = new NewsListAdapter(mcontext, dataList);
        // Registers this activity for the adapter's row callbacks implemented below: item click,
        // share and the two unused ones.
        madapter.setMshareClick(this);
        rv_search.setLayoutManager(new LinearLayoutManager(mcontext));
        rv_search.setAdapter(madapter);
    }

    @Event(value = R.id.bn_search, type = View.OnClickListener.class)
    private void onSearchClick(View v) {
        String keyword = et_keyword.getText().toString().trim();
        // isStrCanUse rejects blank input and the literal text null after trimming; a rejected
        // keyword gets a toast and sends no request.
        if (!Utils.isStrCanUse(keyword)) {
            WinToast.toast(mcontext, "请输入关键词");
            return;
        }
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("keyword", keyword);
        // The SEARCH_POS tag goes with the request, so onEvent can tell this screen's reply from
        // ArticleListBean events meant for other lists.
        new DataArticleModule(mcontext).dogetarticlelistData(paramsMap, SEARCH_POS);
        // Loading starts after the request is issued, and onEvent ends it with onLoadComplete once
        // a reply with this screen's tag arrives.
        onLoading();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ArticleListBean bean) {
        try {
            // Replies with any other tag are ignored and leave the loading state as it is.
            if (SEARCH_POS.equals(bean.getPositon())) {
                onLoadComplete();
                if (bean.isDataNormal()) {
                    // A normal reply replaces the whole list, so a second search never adds to
                    // earlier hits. An empty result still clears the old rows before the not-found
                    // toast.
                    dataList.clear();
                    dataList.addAll(bean.getServiceData().getListArticle());
                    madapter.notifyDataSetChanged();
                    if (dataList.isEmpty()) {
                        WinToast.toast(mcontext, "没有找到相关文章");
                    }
                } else {
                    // An error reply leaves the previous results on screen and lets the bean
                    // report its own error.
                    bean.dealErrorMsg(mcontext);
                }
            }
        } catch (Exception e) {
            // Any exception during handling, such as a null somewhere along the payload chain, is
            // printed and swallowed, so it never reaches the event dispatcher.
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(int pos) {
        // pos comes from the adapter and must be a valid index into dataList.
        openDetail(mcontext, dataList.get(pos));
    }

    /**
     * 文章行打开详情页，同频道列表 ListFragment
     */
    public static void openDetail(Activity page, ArticleListBean.NewsResult item) {
        // Copies the row's fields into extras for the detail page. item and its pic must be
        // non-null, because the [weixin] marker is removed with a plain replace on pic.
        Intent intent = new Intent(page, MakemoneyDetailActivity.class);
        intent.putExtra("type_id", item.getType());
        intent.putExtra("id", item.getAid());
        intent.putExtra("istop", item.getTop());
        intent.putExtra("title", item.getTitle());
        intent.putExtra("shrepicUrl", item.getPic().replace("[weixin]", ""));
        try {
            // parse reads only the leading date, so a day value followed by a time still works and
            // is reformatted to date only. If the start does not parse, the time extra becomes an
            // empty string and the launch goes ahead.
            intent.putExtra("time", Tools.formatTime(Tools.ConverToDate(item.getDay())));
        } catch (Exception e) {
            intent.putExtra("time", "");
        }
        intent.putExtra("price", item.getType_pp());
        // CLEAR_TOP closes any screens above a detail page already in the task and brings that
        // page to the top, instead of stacking a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        page.startActivity(intent);
    }

    /**
     * 文章行分享，同频道列表 ListFragment
     */
    public static void share(final BaseActivity page, ArticleListBean.NewsResult item, int pos) {
        // The share bean receives the id, the title, the top flag and the picture address without
        // its [weixin] marker, and pos records which row started the share.
        ShareAppBean appSharebean = new ShareAppBean(item.getAid(), item.getTitle(), item.getTop(), item.getPic().replace("[weixin]", ""));
        appSharebean.setPos(pos);
        MappShare mshare = new MappShare(page);
        // MappShare drives the caller's loading state through these two callbacks, so the page
        // passed in shows it while sharing runs and clears it afterwards.
        mshare.setMloading(new MappShare.ShareLodingIt() {
            @Override
            public void monLoading() {
                page.onLoading();
            }

            @Override
            public void dismisLoading() {
                page.onLoadComplete();
            }
        });
        mshare.share(appSharebean);
    }

    @Override
    public void onShareClick(int pos) {
        // Shares the row at pos from the current search results.
        share(this, dataList.get(pos), pos);
    }

    /**
     * The adapter callback interface requires these two handlers; this screen gives them empty
     * bodies.
     */
    @Override
    public void onShoucangDelClick(int pos) {
    }

    @Override
    public void onRankHeadClick(int i) {
    }
}

/*
 * Shows one tab's paged article list and keeps it in step with the column saved under "ATICLE1"
 * for this tab's position. Requests go out through DataArticleModule, tagged with the position
 * string. Responses come back as ArticleListBean events, and onArticletypEvent handles only those
 * whose position matches this tab. currIndex links each request to its response: page 1 replaces
 * dataList and later pages append to it. dataList is shared with NewsListAdapter, which calls back
 * here for item, share and rank-header clicks. initLazyView must run before any handler touches
 * madapter, rv_final or ptr_rv_layout.
 */
package com.fensano.dianzhuan.ui.mainmodule.makemoney;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.finalteam.loadingviewfinal.LoadMoreMode;
import cn.finalteam.loadingviewfinal.OnDefaultRefreshListener;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.PtrFrameLayout;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.fensano.base.BaseFragmentActivity;
import com.fensano.base.BaseLazyMainFragment;
import com.fensano.dianzhuan.EventMsg.ArticleListBean;
import com.fensano.dianzhuan.EventMsg.LoginBean;
import com.fensano.dianzhuan.EventMsg.RefrshListDataBean;
import com.fensano.dianzhuan.EventMsg.ShareAppBean;
import com.fensano.dianzhuan.EventMsg.ShowRefreshTipsBean;
import com.fensano.dianzhuan.R;
import com.fensano.dianzhuan.adapter.NewsListAdapter;
import com.fensano.dianzhuan.data.DataArticleModule;
import com.fensano.dianzhuan.ui.activitys.ArticleRankActivity;
import com.fensano.dianzhuan.ui.activitys.MakemoneyDetailActivity;
import com.fensano.dianzhuan.ui.recycletyle.data.ExampleDataProvider;
import com.fensano.dianzhuan.uitils.GsonUtils;
import com.fensano.dianzhuan.uitils.LLog;
import com.fensano.dianzhuan.uitils.SharePreferenceUtil;
import com.fensano.dianzhuan.uitils.Tools;
import com.fensano.dianzhuan.uitils.Utils;
import com.fensano.dianzhuan.wiget.MappShare;
import com.fensano.dianzhuan.wiget.MdowloadProgressDia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;

/**
 * 首页上赚钱列表
 */
public class ListFragment extends BaseLazyMainFragment implements NewsListAdapter.OnShareClick {
    /**
     * Root view inflated in onCreateView and kept so the lazy initLazyView step can find the list
     * widgets later.
     */
    private View view;
    private NewsListAdapter madapter;
    public RecyclerViewFinal rv_final;
    public PtrClassicFrameLayout ptr_rv_layout;
    /**
     * The same list instance is handed to NewsListAdapter, so every change here must be followed
     * by notifyDataSetChanged. When isHaveRankHead is set, index 0 holds a header entry rather
     * than an article.
     */
    private ArrayList<ArticleListBean.NewsResult> dataList = new ArrayList<>();
    /**
     * Page number of the latest request; the response handler reads it to choose between replacing
     * and appending.
     */
    private  int currIndex=1;
    private int pageNum=10;
    /**
     * Column id sent as typeId; the value "-1" switches initData to the recommend request.
     */
    private String articletypeid="";
    private String articletypetitle="";
    /**
     * Tab position as a string, e.g. argument pos 3 gives "3"; it tags each request and is
     * compared with bean.getPositon() so only this tab consumes the response.
     */
    private String  typeposition="";
    private LinearLayout lt_diaprogress;
    private MdowloadProgressDia mdownloadDia = null;
    private Callback.Cancelable  mdownloadcancel=null;
    private boolean isFirstPostData=true;
    /**
     * Set while the handler rebuilds dataList; the touch listener returns it to swallow touches
     * meanwhile.
     */
    private boolean mIsRefreshing=false;
    private String  gaojia_type_id="";
    /**
     * Marks the current page-1 load as started by a pull gesture; it is cleared after the next
     * successful page-1 response.
     */
    private boolean isRefreshByHand=false;
    /**
     * From argument "isShowrank"; makes every page-1 rebuild insert a header entry at index 0.
     */
    private boolean isHaveRankHead=false;
    /**
     * When set, initData always uses articletypeid as given and skips the saved column list.
     */
    private boolean isFromAticleRank=false;
    public ListFragment() {
        // Required empty public constructor
    }

    /**
     * Arguments read elsewhere in this class: id, title, isFromAticleRank, gaojia_type_id,
     * isShowrank and pos.
     */
    public static ListFragment newInstance(Bundle bundle) {
        ListFragment  mview = new ListFragment();
        mview.setArguments(bundle);
        return mview;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_tabmain_item, container, false);
      initView(view);
        // id and title are taken only while articletypeid is not yet usable, so an id adopted from
        // onEvent is kept if the view is recreated on the same instance.
        if(getArguments()!=null&&getArguments().getString("id")!=null&&!Utils.isStrCanUse(articletypeid)) {
            articletypeid=getArguments().getString("id");
            articletypetitle=getArguments().getString("title");
        }
        // Missing key leaves isFromAticleRank false.
        if(getArguments().containsKey("isFromAticleRank")) {
            isFromAticleRank=getArguments().getBoolean("isFromAticleRank", false);
        }

        return view;
    }

    /**
     * 初始化界面
     */
    private void initView(View view) {
        // gaojia_type_id is later handed to the adapter; isShowrank defaults to false.
        gaojia_type_id=getArguments().getString("gaojia_type_id");
        isHaveRankHead=getArguments().getBoolean("isShowrank",false);

    }

    @Subscribe
    public void onLoginEvent(LoginBean bean) {
        // Only a normal login result of type 2 reloads the list from page 1; any exception is
        // printed and dropped.
        try {
            if (bean.isDataNormal()) {
                if (bean.getLoginType() == 2)
                {
                    refreshData();
                }

            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    /**
     * 栏目列表变化后，按当前位置更新栏目并刷新数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefrshListDataBean bean) {
        try {
            LLog.v("--------RefrshListDataBeanRefrshListDataBeanRefrshListDataBean----RefrshListDataBean---------" +typeposition);
            // Re-reads the saved column list and looks for the entry at this tab's position. If
            // its id differs, the new id and title are adopted and the list reloads from page 1.
            // If no entry sits at this position (e.g. typeposition "2" with only two saved
            // columns), the list is emptied and no request is sent.
            String datashare1 = SharePreferenceUtil.getSharedStringData(mcontext, "ATICLE1");
            ArrayList<ExampleDataProvider.ConcreteData> mtopdatalist1 = (ArrayList<ExampleDataProvider.ConcreteData>) GsonUtils.changeGsonToList(datashare1, ExampleDataProvider.ConcreteData.class);
            boolean isHaveThisItem=false;
            for (int i=0;i<mtopdatalist1.size();i++){
                if(typeposition.equals(""+i)){
                    if(!articletypeid.equals(""+mtopdatalist1.get(i).getId())){
                        typeposition=""+i;
                        articletypeid=""+mtopdatalist1.get(i).getId();
                        articletypetitle=mtopdatalist1.get(i).getName();
                        LLog.v("-------isHaveThisItem---------"+typeposition+"---"+articletypeid);
                        currIndex=1;
                        dataList.clear();
                        madapter.notifyDataSetChanged();
                        refreshData();

                    }
                    // A matching position with an unchanged id leaves the list untouched.
                    isHaveThisItem=true;
                    break;
                }
            }
            if(!isHaveThisItem){
                currIndex=1;
                dataList.clear();
                madapter.notifyDataSetChanged();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    @Override
    protected void initLazyView(@Nullable Bundle savedInstanceState) {
        // Bundle.getInt gives 0 when "pos" is absent, so such a tab acts as position "0".
        typeposition = ""+getArguments().getInt("pos");
        intRecicleview(savedInstanceState);
    }


    private void intRecicleview(@Nullable Bundle savedInstanceState) {
        rv_final = (RecyclerViewFinal) view.findViewById(R.id.rv_final);
        ptr_rv_layout=(PtrClassicFrameLayout) view.findViewById(R.id.ptr_rv_layout);
        // Returning true consumes the touch, so scrolling is blocked only while mIsRefreshing is
        // true.
        rv_final.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //正在刷新时，禁止滚动
                return mIsRefreshing;
            }
        });
        // The fragment itself receives the adapter's share, item and rank-header callbacks.
        madapter = new NewsListAdapter(mcontext, dataList);
        madapter.setGaojia_type_id(gaojia_type_id);
        madapter.setMshareClick(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mcontext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_final.setLayoutManager(linearLayoutManager);
        rv_final.setHasFixedSize(true);
        rv_final.setAdapter(madapter);
        //设置显示方式滚动加载
        rv_final.setLoadMoreMode(LoadMoreMode.SCROLL);
        // Keeps the load-more footer visible even after setHasLoadMore(false).
        rv_final.setNoLoadMoreHideView(false);
        rv_final.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Pages are 1-based. The counter moves forward before the request, and the
                // response handler reads it back, and steps it back when the page failed.
                currIndex++;
               initData();

            }
        });
        // Ties the pull header's last-update time to this fragment.
        ptr_rv_layout.setLastUpdateTimeRelateObject(this);
               /*
        设置刷新监听器
        */
        ptr_rv_layout.disableWhenHorizontalMove(true);
        ptr_rv_layout.setOnRefreshListener(new OnDefaultRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshData();
                // Flags the pull as user-started so the next page-1 response may post
                // ShowRefreshTipsBean.
                isRefreshByHand=true;
                LLog.v("----getParentFragment-----000000000-----------------------------");

            }
        });

        // Loads page 1 on first creation, or after a restore that left no items.
        if(savedInstanceState==null||!Utils.isListCanUse(dataList)){
            currIndex=1;
            dataList.clear();
            refreshData();
        }

    }


    /**
     * Existing items are not cleared here; they stay visible until the page-1 response replaces
     * them.
     */
    private void refreshData() {
        currIndex=1;
        initData();
    }

    /**
     * 请求listview数据
     */
    private void initData() {
        // Rank mode sends the fixed column id; otherwise the id is first resolved from the saved
        // column list.
        if(isFromAticleRank) {
            Map<String, Object> paramsMap = new HashMap<String, Object>();
            paramsMap.put("typeId", articletypeid);
            paramsMap.put("page", "" + currIndex);
            DataArticleModule mArticleModule = new DataArticleModule(mcontext);
            mArticleModule.dogetarticlelistData(paramsMap, typeposition);
            LLog.v("---------------initData======="+typeposition+"======"+articletypeid);
        }else{
            String datashare1 = SharePreferenceUtil.getSharedStringData(mcontext, "ATICLE1");
            if(Utils.isStrCanUse(datashare1)){
                ArrayList<ExampleDataProvider.ConcreteData> mtopdatalist1 = (ArrayList<ExampleDataProvider.ConcreteData>) GsonUtils.changeGsonToList(datashare1, ExampleDataProvider.ConcreteData.class);
                if(Utils.isListCanUse(mtopdatalist1)){
                    // Resolving again on each request picks up a changed column list; at most one
                    // index can equal typeposition.
                    for (int i=0;i<mtopdatalist1.size();i++){
                        if(typeposition.equals(""+i))
                            articletypeid=mtopdatalist1.get(i).getId()+"";

                    }
                }
            }
            // "-1" selects the recommend request with type "1" instead of a per-column list.
            if(articletypeid.equals("-1")) {
                Map<String, Object> paramsMap = new HashMap<String, Object>();
                paramsMap.put("type", "1");
                paramsMap.put("page", "" + currIndex);
                DataArticleModule mArticleModule = new DataArticleModule(mcontext);
                mArticleModule.dogetarticleRecmendData(paramsMap, typeposition);
                LLog.v("---------------initData--------"+typeposition+"-----"+articletypeid);
            }else{
                Map<String, Object> paramsMap = new HashMap<String, Object>();
                paramsMap.put("typeId", articletypeid);
                paramsMap.put("page", "" + currIndex);
                DataArticleModule mArticleModule = new DataArticleModule(mcontext);
                mArticleModule.dogetarticlelistData(paramsMap, typeposition);
                LLog.v("---------------initData--------"+typeposition+"-----"+articletypeid);
            }
        }
    }

    @Subscribe
    public void onArticletypEvent(ArticleListBean bean) {
        try {
            // Responses tagged for other tab positions are ignored.
            if(typeposition.equals( bean.getPositon())) {
                // Both indicators stop before success is checked, so they also end on a failed
                // response.
                ptr_rv_layout.onRefreshComplete();
                rv_final.onLoadMoreComplete();
                if (bean.isDataNormal()) {
                    mIsRefreshing=true;
                    // Page 1 replaces the list; any later page appends.
                    if (currIndex == 1) {
                        try{
                            if(!isFromAticleRank){
                                // Works out whether a manual pull brought nothing new. Without the
                                // header, the current aids [a,b,c,d] against a response [a,b,c]
                                // all match, so the tip event is posted. A current list shorter
                                // than the response counts as changed.
                                boolean  isFirstPageEquel=true;
                                if(dataList!=null&&dataList.size()>0&&bean!=null&&bean.getServiceData().getListArticle()!=null&&bean.getServiceData().getListArticle().size()>0){
                                    if(dataList.size()<bean.getServiceData().getListArticle().size())
                                        isFirstPageEquel=false;
                                    else{
                                        for (int i=0;i<bean.getServiceData().getListArticle().size();i++){
                                            // With the header, dataList is offset by one, so
                                            // response item i is compared with dataList i+1. Equal
                                            // sizes count as changed; e.g. header+[a,b] (size 3)
                                            // against [a,b] passes.
                                            if(isHaveRankHead){
                                                if(!(dataList.size()==bean.getServiceData().getListArticle().size())
                                                        &&bean.getServiceData().getListArticle().get(i).getAid().equals(dataList.get(i+1).getAid())){
                                                }else {
                                                    isFirstPageEquel = false;
                                                    break;
                                                }
                                            }else{
                                                if (!bean.getServiceData().getListArticle().get(i).getAid().equals(dataList.get(i).getAid())) {
                                                    isFirstPageEquel = false;
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }else{
                                    // An empty current list or an empty response counts as
                                    // changed.
                                    isFirstPageEquel=false;
                                }
                                if (isRefreshByHand&&isFirstPageEquel) {
                                    EventBus.getDefault().post(new ShowRefreshTipsBean());
                                }
                                // Rank mode skips this check; otherwise the pull flag is cleared
                                // whether or not the tip was posted.
                                isRefreshByHand=false;
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        // The header entry is rebuilt on every page-1 load so it stays at index 0.
                        dataList.clear();
                        if(isHaveRankHead){
                            ArticleListBean.NewsResult mheadbean=new ArticleListBean.NewsResult();
                            mheadbean.setRankHead(true);
                            dataList.add(mheadbean);

                        }
                    }
                    dataList.addAll(bean.getServiceData().getListArticle());
                    madapter.notifyDataSetChanged();
                    mIsRefreshing=false;
                    // A page with at least itemCnt entries keeps load-more on. E.g. with itemCnt
                    // 10, a page of 10 keeps it and a page of 4 turns it off. The no-data view
                    // appears only when the list ended up empty.
                    if (bean.getServiceData().getListArticle().size() >= bean.getServiceData().getItemCnt()) {
                        rv_final.setHasLoadMore(true);
                    } else {
                        rv_final.setHasLoadMore(true);
                        rv_final.setHasLoadMore(false);
                        if(!Utils.isListCanUse(dataList)){
                            rv_final.showNoDataUI();
                        }
                    }
                } else {
                    // A failed load-more asks for the same page on the next scroll.
                    if (currIndex > 1) currIndex--;
                    // The error message is shown by the bean itself.
                    bean.dealErrorMsg(mcontext);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onShoucangDelClick(int pos) {

    }



    private void intentTodoLogin() {
        // Shows nothing when the fragment has no context.
        if (mcontext != null)
            Tools.showLoginDia(mcontext, "提示", "登录才可以赚钱哦");

    }

    @Override
    public void onShareClick(int pos) {
        try{
            if(getActivity()!=null){
                // Sharing needs both a stored access_id and a stored SHAREMODE; if either is
                // unusable, a login prompt appears instead.
                String access_id=SharePreferenceUtil.getSharedStringData(mcontext, "access_id");
                if(!Utils.isStrCanUse(access_id))
                {
                    intentTodoLogin();

                }else{
                    String shareMode=SharePreferenceUtil.getSharedStringData(mcontext, "SHAREMODE");
                    if(!Utils.isStrCanUse(shareMode))
                    {
                        intentTodoLogin();

                    }else{
                        // pos indexes dataList directly, so with a rank header row 0 is the
                        // header. "[weixin]" is stripped from the picture URL before sharing.
                        ShareAppBean appSharebean=new ShareAppBean(dataList.get(pos).getAid(),dataList.get(pos).getTitle(),dataList.get(pos).getTop(),dataList.get(pos).getPic().replace("[weixin]",""));
                        appSharebean.setPos(pos);
                        MappShare mshare=new MappShare(mcontext);
                        // The loading callbacks cast the host activity to BaseFragmentActivity to
                        // show and hide its loading state.
                        mshare.setMloading(new MappShare.ShareLodingIt() {
                            @Override
                            public void monLoading() {
                                ((BaseFragmentActivity)getActivity()).onLoading();
                            }

                            @Override
                            public void dismisLoading() {
                                ((BaseFragmentActivity)getActivity()).onLoadComplete();
                            }
                        });
                        mshare.share(appSharebean);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(int pos) {
       try{
            // Does nothing on an empty list; pos is used as an index into dataList.
            if(Utils.isListCanUse(dataList)){
                Intent intent = new Intent(getActivity(), MakemoneyDetailActivity.class);
                intent.putExtra("type_id",dataList.get(pos).getType());
                intent.putExtra("id",dataList.get(pos).getAid());
                intent.putExtra("istop",dataList.get(pos).getTop());
                intent.putExtra("title",dataList.get(pos).getTitle());
                intent.putExtra("shrepicUrl",dataList.get(pos).getPic().replace("[weixin]",""));
                try{
                    // If the day string cannot be parsed or formatted, "time" is sent as an empty
                    // string.
                    intent.putExtra("time", Tools.formatTime(Tools.ConverToDate(dataList.get(pos).getDay())));
                }catch (Exception  e){
                    e.printStackTrace();
                    intent.putExtra("time","");
                }
                intent.putExtra("price",dataList.get(pos).getType_pp());
                // NEW_TASK with CLEAR_TOP starts the detail screen and clears any activities above
                // an existing instance of it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getActivity().startActivity(intent);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public void onRankHeadClick(int type) {
        try{
            // Opens the rank screen for this column; title is added only when usable, and type
            // comes from the adapter's header.
            if(Utils.isListCanUse(dataList)&&getActivity()!=null){
                Intent intent = new Intent(getActivity(), ArticleRankActivity.class);
                intent.putExtra("type",type);
                intent.putExtra("typeid",articletypeid);
                if(Utils.isStrCanUse(articletypetitle))
                intent.putExtra("title",articletypetitle);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getActivity().startActivity(intent);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}

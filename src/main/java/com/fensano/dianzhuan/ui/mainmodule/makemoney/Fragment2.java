/*
 * Hosts the home article tab: a sliding tab strip over a ViewPager whose pages are ListFragment
 * instances, one per article category in mtopdatalist. Categories are requested through
 * DataArticleModule and arrive on EventBus as ArticletypeBean. They are merged with the user's
 * saved order in the ATICLE1 and ATICLE2 preferences, then pushed to the tab strip and the
 * adapter. A return from the category editor, or an EventTypeChangBean, reloads ATICLE1, reselects
 * the category that was open and posts a sticky RefrshListDataBean. A floating red-packet image
 * routes taps to a web page, a home tab or an activity, and ShowRefreshTipsBean shows a refresh
 * tip briefly; events arrive only after onResume has registered the fragment.
 */
package com.fensano.dianzhuan.ui.mainmodule.makemoney;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fensano.base.BaseApplication;
import com.fensano.base.BaseFragment;
import com.fensano.dianzhuan.EventMsg.ArticletypeBean;
import com.fensano.dianzhuan.EventMsg.EventTypeChangBean;
import com.fensano.dianzhuan.EventMsg.RefrshListDataBean;
import com.fensano.dianzhuan.EventMsg.SelectHomeTabMsg;
import com.fensano.dianzhuan.EventMsg.ShowRefreshTipsBean;
import com.fensano.dianzhuan.R;
import com.fensano.dianzhuan.data.DataArticleModule;
import com.fensano.dianzhuan.data.DataMsgLoginModule;
import com.fensano.dianzhuan.ui.activitys.DiaHuodongActivity;
import com.fensano.dianzhuan.ui.activitys.HomeNoticeActivity;
import com.fensano.dianzhuan.ui.activitys.HtmlDiaActivity;
import com.fensano.dianzhuan.ui.activitys.IncomeRankActivity;
import com.fensano.dianzhuan.ui.activitys.IncomeStateActivity;
import com.fensano.dianzhuan.ui.activitys.ShoucangActivity;
import com.fensano.dianzhuan.ui.activitys.ShoutuActivity;
import com.fensano.dianzhuan.ui.activitys.UserinfoActivity;
import com.fensano.dianzhuan.ui.MainHtmlActivity;
import com.fensano.dianzhuan.ui.login.LoginActivity;
import com.fensano.dianzhuan.ui.mainmodule.MainActivity;
import com.fensano.dianzhuan.ui.recycletyle.DragRecycleTypeActivity;
import com.fensano.dianzhuan.ui.recycletyle.data.ExampleDataProvider.ConcreteData;
import com.fensano.dianzhuan.ui.searchui.SearchActivity;
import com.fensano.dianzhuan.uitils.GsonUtils;
import com.fensano.dianzhuan.uitils.HttpRequestIterfice;
import com.fensano.dianzhuan.uitils.LLog;
import com.fensano.dianzhuan.uitils.SharePreferenceUtil;
import com.fensano.dianzhuan.uitils.StringUtils;
import com.fensano.dianzhuan.uitils.Tools;
import com.fensano.dianzhuan.uitils.Utils;
import com.fensano.dianzhuan.wiget.MainfourNavigationBehavior;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_tabmain)
public class Fragment2 extends BaseFragment {

    private LayoutInflater inflate;

    private View view;
    protected Context mContext;
    /**
     * Categories shown as tabs, in display order. The adapter reads its count, titles and ids
     * straight from this list, so every change to it is followed by notifyDataSetChanged on both
     * tabLayout and topadapter.
     */
    private ArrayList<ConcreteData> mtopdatalist = new ArrayList<ConcreteData>();
    private MyAdapter topadapter;
    /**
     * Id, as text, of the first server category whose name contains 高价区. It stays empty until a
     * category response arrives, and it is passed to every page.
     */
    private String gaojia_type_id = "";
    public TextView tv_notice;
    public LinearLayout lt_notice;
    private String noticeDetaiStr = "", noticeTitle = "";
    private int noticeTitleHash = 0;
    @ViewInject(R.id.tablayout)
    public SlidingTabLayout tabLayout;
    public ViewPager view_pager;
    public ImageView userguideshare;

    public static Fragment2 newInstance() {
        Bundle args = new Bundle();
        Fragment2 fragment = new Fragment2();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
        inflate = LayoutInflater.from(_mActivity.getApplicationContext());
        initView();
        // A request is sent when no categories are held yet or ATICLE1 is empty. The flag tells
        // onHiddenChanged that this request is already under way, so it does not send a second
        // one.
        String datashare1 = SharePreferenceUtil.getSharedStringData(mcontext, "ATICLE1");
        if (!Utils.isListCanUse(mtopdatalist) || !Utils.isStrCanUse(datashare1)) {
            isInintGettingTypeData=true;
            Map<String, Object> paramsMap = new HashMap<String, Object>();
            new DataArticleModule(mcontext).dogettypeData(paramsMap);
        } else {
            // A recreated view shows the types already held.
            tabLayout.setViewPager(view_pager);
        }
        // PIC_URL and JUMP_ADDRESS configure the red-packet image. An empty picture URL keeps it
        // hidden; otherwise Glide loads the URL into iv_redpkg.
        pic_url = SharePreferenceUtil.getSharedStringData(getActivity(), "PIC_URL");
        jump_address=SharePreferenceUtil.getSharedStringData(getActivity(), "JUMP_ADDRESS");
        if (StringUtils.isEmpty(pic_url)){
            ft_redpkg.setVisibility(View.GONE);
        }else {
            ft_redpkg.setVisibility(View.VISIBLE);
            Glide.with(getActivity())
                    .load(pic_url)
                    .centerCrop()
                    .dontAnimate()
                    .into(iv_redpkg);
        }
    }


    /**
     * 显示刷新提示
     */
    public void showRefreshTips() {
        LLog.v("showRefreshTips()-----------------------------------------");
        // The runnable checks lt_freshtips again because it runs 2000 ms later on handlerrefresh,
        // when the view may no longer exist.
        Runnable mrunnable = new Runnable() {
            @Override
            public void run() {
                if (lt_freshtips != null) {
                    lt_freshtips.setVisibility(View.GONE);
                }
            }
        };
        if (lt_freshtips != null) {
            lt_freshtips.setVisibility(View.VISIBLE);
        }
        handlerrefresh.postDelayed(mrunnable, 2000);
    }

    @ViewInject(R.id.lt_freshtips)
    public LinearLayout lt_freshtips;
    @ViewInject(R.id.ft_redpkg)
    FrameLayout ft_redpkg;
    @ViewInject(R.id.iv_redpkg)
    ImageView iv_redpkg;
    private String pic_url;
    private String jump_address;

    @Event(type = View.OnClickListener.class, value = R.id.iv_redpkg)
    private void oniv_redpkgClick(View view) {
        // When the navigation behavior has set isHideChild, this tap only clears the flag and
        // opens nothing.
        if (MainfourNavigationBehavior.isHideChild) {
            MainfourNavigationBehavior.isHideChild = false;
        }
        else if (StringUtils.isNotEmpty(jump_address)) {
            // Index of the android= marker; everything after it selects the target, e.g.
            // ...?android=IntentFragment3 yields IntentFragment3.
            int indexNum = jump_address.indexOf("android=");
            // Without a saved access_id, every target is replaced by the login screen.
            if (StringUtils.isEmpty(SharePreferenceUtil.getSharedStringData(BaseApplication.getContext(), "access_id"))) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            } else {
                // Web addresses take precedence over the android= marker and open in
                // MainHtmlActivity through the htmlurl extra.
                if (jump_address.startsWith("https://")||jump_address.startsWith("http://")){
                    Intent mintent = new Intent(getActivity(), MainHtmlActivity.class);
                    mintent.putExtra("htmlurl", jump_address);
                    mintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivity().startActivity(mintent);
                    iv_redpkg.setClickable(true);
                    return;
                }
               else  if (indexNum!=-1){
                String button_url = jump_address.substring(indexNum + "android=".length());
                LLog.v("========================="+button_url);
                // Matching uses contains, and the first branch that matches wins. IntentFragmentN
                // posts a SelectHomeTabMsg with position N-1 for N from 2 to 4; for
                // IntentFragment1 the message is posted without setting a position.
                if (button_url.contains("IntentFragment")){
                    if (button_url.contains("IntentFragment1")) {
                        SelectHomeTabMsg mmsg = new SelectHomeTabMsg();
                        EventBus.getDefault().post(mmsg);
                    } else if (button_url.contains("IntentFragment2")) {
                        SelectHomeTabMsg mmsg = new SelectHomeTabMsg();
                        mmsg.setSelectpos(1);
                        EventBus.getDefault().post(mmsg);
                    } else if (button_url.contains("IntentFragment3")) {
                        SelectHomeTabMsg mmsg = new SelectHomeTabMsg();
                        mmsg.setSelectpos(2);
                        EventBus.getDefault().post(mmsg);
                    } else if (button_url.contains("IntentFragment4")) {
                        SelectHomeTabMsg mmsg = new SelectHomeTabMsg();
                        mmsg.setSelectpos(3);
                        EventBus.getDefault().post(mmsg);
                    }
                }else if (button_url.contains("IncomeStateActivity")) {
                    startActivity(new Intent(getActivity(), IncomeStateActivity.class));
                } else if (button_url.contains("HomeNoticeActivity")) {
                    startActivity(new Intent(getActivity(), HomeNoticeActivity.class));

                } else if (button_url.contains("ShoutuActivity")) {
                    startActivity(new Intent(getActivity(), ShoutuActivity.class));
                } else if (button_url.contains("DiaHuodongActivity")) {
                    startActivity(new Intent(getActivity(), DiaHuodongActivity.class));
                } else if (button_url.contains("ShoucangActivity")) {
                    startActivity(new Intent(getActivity(), ShoucangActivity.class));
                } else if (button_url.contains("IncomeRankActivity")) {
                    startActivity(new Intent(getActivity(), IncomeRankActivity.class));
                } else if (button_url.contains("HtmlDiaActivity")) {
                    startActivity(new Intent(getActivity(), HtmlDiaActivity.class));
                } else if (button_url.contains("ChangeUserinfoActivity")) {
                    startActivity(new Intent(getActivity(), UserinfoActivity.class));
                }
            }
            }
        }

        // Reached on every path except the web-address one, which sets the same state itself
        // before returning.
        iv_redpkg.setClickable(true);

    }

    @Event(type = View.OnClickListener.class, value = R.id.iv_close)
    private void oniv_closeClick(View view) {
        ft_redpkg.setVisibility(View.GONE);
    }

    //-----------------------------------------以下为刷新数据-----------------------------------------
    Handler handlerrefresh = new Handler();

    /**
     * Any exception from showing the tip is printed and swallowed so that EventBus delivery
     * carries on.
     */
    @Subscribe()
    public void onRefreshEvent(ShowRefreshTipsBean bean) {
        try {
            showRefreshTips();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Guarded because EventBus rejects registering the same subscriber twice, and onResume
        // runs on every return to the fragment.
        if (EventBus.getDefault().isRegistered(this) == false) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * True between the request sent from onViewCreated and the next onHiddenChanged call.
     */
    private boolean isInintGettingTypeData=false;
    /**
     * 切换tab的时候响应
     *
     * @param hidden
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // While categories are still missing, the first call after onViewCreated's request only
        // clears isInintGettingTypeData. Later calls send a fresh request, e.g. after an earlier
        // response failed.
        String datashare1 = SharePreferenceUtil.getSharedStringData(mcontext, "ATICLE1");
        if (!Utils.isListCanUse(mtopdatalist) || !Utils.isStrCanUse(datashare1)) {
            if (isInintGettingTypeData){
                isInintGettingTypeData=false;
            }else {
                Map<String, Object> paramsMap = new HashMap<String, Object>();
                new DataArticleModule(mcontext).dogettypeData(paramsMap);
            }

        }
    }

    @Subscribe
    public void onEvent(final EventTypeChangBean bean) {
        try {
            LLog.v("---onEvent----------EventTypeChangBean-----");
            // Acts only while MainActivity's preposition is 0. The bean is never read, which lets
            // onActivityResult pass null.
            if (((MainActivity) getActivity()).preposition == 0) {
                LLog.v("---onResume----------mtopdatalist1-----");
                String datashare1 = SharePreferenceUtil.getSharedStringData(mcontext, "ATICLE1");
                // ATICLE1 holds the saved visible order; it replaces mtopdatalist before the tab
                // strip and the adapter are refreshed.
                ArrayList<ConcreteData> mtopdatalist1 = (ArrayList<ConcreteData>) GsonUtils.changeGsonToList(datashare1, ConcreteData.class);
                mtopdatalist.clear();
                mtopdatalist.addAll(mtopdatalist1);
                tabLayout.setViewPager(view_pager);
                tabLayout.notifyDataSetChanged();
                topadapter.notifyDataSetChanged();
                // NOW_ATICLE_ID, written by onarrowdownClick, is the category that was open before
                // editing. If it is above -10 and still present, its tab is reselected, otherwise
                // tab 0; at -10 or below the selection is left as it is.
                int pre_id = SharePreferenceUtil.getSharedIntData(_mActivity, "NOW_ATICLE_ID");
                boolean isFindPrePos = false;
                if (pre_id > -10) {
                    for (int i = 0; i < mtopdatalist.size(); i++) {
                        if (pre_id == mtopdatalist.get(i).getId()) {
                            tabLayout.setCurrentTab(i);
                            isFindPrePos = true;
                            break;
                        }
                    }
                    if (!isFindPrePos) {
                        tabLayout.setCurrentTab(0);
                    }
                }
                // After a 100 ms pause on a worker thread, a sticky RefrshListDataBean is posted,
                // so list pages receive it even if they register after the post.
                Thread mthread = new Thread() {
                    public void run() {
                        try {
                            Thread.sleep(100);
                            EventBus.getDefault().postSticky(new RefrshListDataBean());
                        } catch (InterruptedException ie) {
                            ie.printStackTrace();
                        }
                    }
                };
                mthread.start();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LLog.v("------onActivityResult------onActiviyResultonActivityResult" + resultCode + requestCode);
        super.onActivityResult(requestCode, resultCode, data);
        // 222 is the request code that onarrowdownClick uses for the category editor; any result,
        // whatever its resultCode, reloads the tabs.
        if (requestCode == 222) {
            onEvent(null);
        }
    }

    @Subscribe
    public void onArticletypEvent(ArticletypeBean bean) {
        try {
            if (bean.isDataNormal()) {
                // mtopdatalist is cleared first and refilled below, either from the merged saved
                // lists or from the server list.
                mtopdatalist.clear();
                String datashare = SharePreferenceUtil.getSharedStringData(mcontext, "ATICLE1");
                ArrayList<ConcreteData> mtopdatalistnet = new ArrayList<>();
                // mtopdatalistnet is the server list with a fixed, non-draggable 推荐 entry of id -1
                // in front, so saved lists that contain that entry still match it.
                ConcreteData typedata2 = new ConcreteData();
                typedata2.setId(-1);
                typedata2.setIscandrag(false);
                typedata2.setName("推荐");
                mtopdatalistnet.add(typedata2);
                mtopdatalistnet.addAll(bean.getServiceData().getTypedata());
                // Scans only the server categories, not the fixed entry; any match after the first
                // is ignored.
                for (int i = 0; i < bean.getServiceData().getTypedata().size(); i++) {
                    if (bean.getServiceData().getTypedata().get(i).getName().contains("高价区")) {
                        gaojia_type_id = "" + bean.getServiceData().getTypedata().get(i).getId();
                        break;
                    }
                }

                // With a saved order, ATICLE1 holds the visible categories and ATICLE2 the hidden
                // ones. Both are compared with the server list by trimmed name and id.
                if (Utils.isStrCanUse(datashare)) {
                    String datashare1 = SharePreferenceUtil.getSharedStringData(mcontext, "ATICLE1");
                    String datashare2 = SharePreferenceUtil.getSharedStringData(mcontext, "ATICLE2");
                    LLog.v("===="+datashare1);
                    LLog.v("===="+datashare2);
                    ArrayList<ConcreteData> mtopdatalist1 = (ArrayList<ConcreteData>) GsonUtils.changeGsonToList(datashare1, ConcreteData.class);
                    ArrayList<ConcreteData> mtopdatalist2 = null;
                    if (!Utils.isStrCanUse(datashare2)) {
                        mtopdatalist2 = new ArrayList<>();
                    } else {
                        mtopdatalist2 = (ArrayList<ConcreteData>) GsonUtils.changeGsonToList(datashare2, ConcreteData.class);
                    }
                    boolean isHaveDiff = false;
                    // Drops only the first visible entry that the server no longer has, then marks
                    // a difference; dropping one is enough because any difference resets both
                    // lists below.
                    for (int i = 0; i < mtopdatalist1.size(); i++) {
                        LLog.v("==check------==" + mtopdatalist1.get(i).getName());
                        if (!checklistIshaveData(mtopdatalistnet, mtopdatalist1.get(i))) {
                            LLog.v("==check-checklistIshaveData-----==" + mtopdatalist1.get(i).getName());
                            mtopdatalist1.remove(i);
                            isHaveDiff = true;
                            break;
                        }
                    }
                    // Removes every hidden entry that the server no longer has; i-- checks again
                    // the index that the next entry shifted into.
                    for (int i = 0; i < mtopdatalist2.size(); i++) {
                        if (!checklistIshaveData(mtopdatalistnet, mtopdatalist2.get(i))) {
                            mtopdatalist2.remove(i);
                            i--;
                        }
                    }
                    // Any server category found in neither saved list also marks a difference,
                    // e.g. a newly added category.
                    for (int i = 0; i < mtopdatalistnet.size(); i++) {
                        if (checklistIshaveData(mtopdatalist1, mtopdatalistnet.get(i))) {

                        } else if (checklistIshaveData(mtopdatalist2, mtopdatalistnet.get(i))) {

                        } else {
                            isHaveDiff = true;
                            break;
                        }

                    }
                    // On a difference the saved order is dropped: the visible list becomes the
                    // full server list and the hidden list is emptied. Otherwise both are kept as
                    // saved, and both are written back in either case.
                    if (isHaveDiff == true) {
                        mtopdatalist1 = mtopdatalistnet;
                        mtopdatalist2.clear();
                    }
                    SharePreferenceUtil.setSharedStringData(_mActivity, "ATICLE1", Tools.getInstance().toJson(mtopdatalist1));
                    SharePreferenceUtil.setSharedStringData(_mActivity, "ATICLE2", Tools.getInstance().toJson(mtopdatalist2));
                    mtopdatalist.addAll(mtopdatalist1);

                } else {
                    // With nothing saved, the server list is shown in full and saved as ATICLE1;
                    // ATICLE2 is left untouched.
                    mtopdatalist.addAll(mtopdatalistnet);
                    SharePreferenceUtil.setSharedStringData(_mActivity, "ATICLE1", Tools.getInstance().toJson(mtopdatalist));
                }

                // setViewPager rebuilds the tab strip from the adapter's page titles.
                tabLayout.setViewPager(view_pager);
                tabLayout.notifyDataSetChanged();
                topadapter.notifyDataSetChanged();

            } else {
                if (bean.isLoginSessionTimeOutError()) {
                    // On a session timeout the login is renewed first, then the categories are
                    // requested again; that answer comes back to this method.
                    new DataMsgLoginModule(mcontext).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                        @Override
                        public void onloginSucess() {
                            Map<String, Object> paramsMap = new HashMap<String, Object>();
                            new DataArticleModule(mcontext).dogettypeData(paramsMap);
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

    /**
     * Membership test used by the merge: true when an entry has the same trimmed name and the same
     * id. It returns false for a null or empty list, or for null data.
     */
    private boolean checklistIshaveData(ArrayList<ConcreteData> list1, ConcreteData mdata) {
        if (!Utils.isListCanUse(list1) || mdata == null) {
            return false;
        }
        for (int i = 0; i < list1.size(); i++) {
            if (Utils.isStrEquals(list1.get(i).getName().trim(), mdata.getName().trim()) && list1.get(i).getId() == mdata.getId()) {
                LLog.v("==list1 id===" + list1.get(i).getId() + "=-=" + list1.get(i).getName().trim() + "=-==mdata===" + mdata.getName().trim() + "===" + mdata.getId());
                return true;
            }
        }
        return false;
    }

    //-----------------------------------------以上为刷新数据-----------------------------------------
    @Override
    public void onPause() {
        super.onPause();

    }

    protected void initPaperView() {

    }

    protected void initView() {
        view_pager = (ViewPager) view.findViewById(R.id.view_pager);
        topadapter = new MyAdapter(getChildFragmentManager());
        view_pager.setAdapter(topadapter);

        // Keeps two pages on each side of the current one alive, so nearby category lists are not
        // rebuilt while swiping.
        view_pager.setOffscreenPageLimit(2);
        tv_notice = (TextView) view.findViewById(R.id.tv_notice);
        lt_notice = (LinearLayout) view.findViewById(R.id.lt_notice);
        userguideshare = (ImageView) view.findViewById(R.id.userguideshare);
        // The share guide appears only for a logged-in user whose SHAREMODE is "3", and only until
        // it is dismissed.
        String access_id = SharePreferenceUtil.getSharedStringData(mcontext, "access_id");
        String shareMode = SharePreferenceUtil.getSharedStringData(mcontext, "SHAREMODE");
        if (Utils.isStrCanUse(access_id) && Utils.isStrCanUse(shareMode) && shareMode.equals("3")) {
            showTips();
        }
    }

    private void showNoticeDia() {
    }

    @Event(value = R.id.iv_noticeclose, type = View.OnClickListener.class)
    private void onnoticecloseClick(View view) {
        lt_notice.setVisibility(View.GONE);
    }

    @Event(value = R.id.lt_notice, type = View.OnClickListener.class)
    private void onlt_noticeClick(View view) {
        showNoticeDia();
    }

    @Event(value = R.id.arrowdown, type = View.OnClickListener.class)
    private void onarrowdownClick(View view) {
        // Nothing to edit when no categories are loaded.
        if (!Utils.isListCanUse(mtopdatalist)) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(mcontext, DragRecycleTypeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Opens the category editor; its result comes back to onActivityResult with request code
        // 222.
        startActivityForResult(intent, 222);
        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // Saves the id of the open tab so that onEvent can reselect it after editing; this relies
        // on the pager position lying inside mtopdatalist.
        if (Utils.isListCanUse(mtopdatalist)) {
            SharePreferenceUtil.setSharedIntData(_mActivity, "NOW_ATICLE_ID", mtopdatalist.get(view_pager.getCurrentItem()).getId());
        }
    }

    @Event(value = R.id.lt_serch, type = View.OnClickListener.class)
    private void onlt_serchClick(View view) {
        Intent intent = new Intent();
        intent.setClass(mcontext, SearchActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Pager adapter that reads mtopdatalist directly: one ListFragment per category, titled with
     * the category name.
     */
    private class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mtopdatalist.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return mtopdatalist.get(position).getName();
        }

        @Override
        public Fragment getItem(int position) {
            try {
                ListFragment listfrag = null;
                Bundle args = new Bundle();
                // Only the first page, which holds the 推荐 entry after a merge, gets isShowrank.
                if (position == 0) {
                    args.putBoolean("isShowrank", true);
                }
                // With no categories, the page falls back to position 0 and id "-1".
                if (!Utils.isListCanUse(mtopdatalist)) {
                    args.putInt("pos", 0);
                    args.putString("id", "-1");
                    args.putString("title", "");
                    args.putString("gaojia_type_id", gaojia_type_id);
                } else {
                    args.putInt("pos", position);
                    args.putString("id", "" + mtopdatalist.get(position).getId());
                    args.putString("title", mtopdatalist.get(position).getName());
                    args.putString("gaojia_type_id", gaojia_type_id);
                    LLog.v("-----------getItem----------" + position + "----id----------" + mtopdatalist.get(position).getId());
                }
                listfrag = ListFragment.newInstance(args);
                return listfrag;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;

        }

    }

    private void showTips() {
        // The isshareshowtips flag, set when the guide is tapped, keeps the guide hidden from then
        // on; a null activity skips it altogether.
        if (getActivity() != null && !SharePreferenceUtil.getSharedBooleanData(getActivity(), "isshareshowtips")) {
            userguideshare.setVisibility(View.VISIBLE);
        }
    }

    @Event(value = R.id.userguideshare, type = View.OnClickListener.class)
    private void onuserguideshareClick(View view) {
        userguideshare.setVisibility(View.GONE);
        SharePreferenceUtil.setSharedBooleanData(getActivity(), "isshareshowtips", true);
    }
}

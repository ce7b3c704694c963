/*
 * The account tab. On each resume, if an access_id is stored, it requests the home data, and the
 * PersonCenterBean that arrives on the EventBus fills in the balance. A session-timeout answer
 * triggers a silent re-login whose callback requests the home data again; other errors go to the
 * bean's own handler. Row taps open the matching account screen, or the login screen when no
 * access_id is stored.
 */
package com.fensano.dianzhuan.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fensano.base.BaseFragment;
import com.fensano.dianzhuan.EventMsg.PersonCenterBean;
import com.fensano.dianzhuan.R;
import com.fensano.dianzhuan.data.DataMsgLoginModule;
import com.fensano.dianzhuan.data.DataPersonCenterModule;
import com.fensano.dianzhuan.ui.MainHtmlActivity;
import com.fensano.dianzhuan.ui.activitys.ChangeUserPsdActivity;
import com.fensano.dianzhuan.ui.activitys.GetMoneyActivity;
import com.fensano.dianzhuan.ui.activitys.HomeNoticeActivity;
import com.fensano.dianzhuan.ui.activitys.IncomeRankActivity;
import com.fensano.dianzhuan.ui.activitys.IncomeStateActivity;
import com.fensano.dianzhuan.ui.activitys.ShoucangActivity;
import com.fensano.dianzhuan.ui.activitys.UpquestionActivity;
import com.fensano.dianzhuan.ui.activitys.UserinfoActivity;
import com.fensano.dianzhuan.ui.login.LoginActivity;
import com.fensano.dianzhuan.uitils.HttpRequestIterfice;
import com.fensano.dianzhuan.uitils.SharePreferenceUtil;
import com.fensano.dianzhuan.uitils.Utils;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 我的：余额和各个账户页面的入口
 */
@ContentView(R.layout.fragment_wode)
public class Fragment4 extends BaseFragment {
    @ViewInject(R.id.tv_money)
    public TextView tv_money;

    public static Fragment4 newInstance() {
        // The arguments are an empty Bundle, so getArguments is non-null.
        final Bundle args = new Bundle();
        final Fragment4 fragment = new Fragment4();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged-out users skip the request, so the balance keeps whatever text the layout or an
        // earlier load left there.
        if (Utils.isStrCanUse(SharePreferenceUtil.getSharedStringData(mcontext, "access_id"))) {
            initData();
        }
    }

    private void initData() {
        new DataPersonCenterModule(mcontext).doHomePageData(new HashMap<String, Object>());
    }

    @Subscribe
    public void onEvent(PersonCenterBean bean) {
        // Any exception while reading the bean, such as a null payload, is printed, and the event
        // is otherwise ignored.
        try {
            if (bean.isDataNormal()) {
                tv_money.setText(bean.getServiceData().getMoney());
            } else if (bean.isLoginSessionTimeOutError()) {
                // On success, doLoginSessiontimeOutData saves the new session before calling back,
                // so when initData runs here the stored access_id and token are the new ones. It
                // also posts a LoginBean for other subscribers.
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

    @Event(value = {R.id.tv_getmoney, R.id.tv_incomestate, R.id.tv_incomerank, R.id.tv_shoucang, R.id.tv_homenotice,
            R.id.tv_userinfo, R.id.tv_changepsd, R.id.tv_upquestion, R.id.tv_connectus}, type = View.OnClickListener.class)
    private void onRowClick(View view) {
        // Logged out, every row opens the login screen, as Fragment2's banner does.
        if (!Utils.isStrCanUse(SharePreferenceUtil.getSharedStringData(mcontext, "access_id"))) {
            startActivity(new Intent(mcontext, LoginActivity.class));
            return;
        }
        // GetMoneyActivity is the default and covers tv_getmoney, which has no case below.
        Class<?> screen = GetMoneyActivity.class;
        switch (view.getId()) {
            case R.id.tv_incomestate: screen = IncomeStateActivity.class; break;
            case R.id.tv_incomerank: screen = IncomeRankActivity.class; break;
            case R.id.tv_shoucang: screen = ShoucangActivity.class; break;
            case R.id.tv_homenotice: screen = HomeNoticeActivity.class; break;
            case R.id.tv_userinfo: screen = UserinfoActivity.class; break;
            case R.id.tv_changepsd: screen = ChangeUserPsdActivity.class; break;
            case R.id.tv_upquestion: screen = UpquestionActivity.class; break;
            case R.id.tv_connectus: screen = MainHtmlActivity.class; break;
        }
        Intent intent = new Intent(mcontext, screen);
        // Only the contact row passes a title and htmltype 2 to MainHtmlActivity.
        if (view.getId() == R.id.tv_connectus) {
            intent.putExtra("title", "联系我们");
            intent.putExtra("htmltype", 2);
        }
        startActivity(intent);
    }
}

/*
 * Shows an income list, filtered by an optional type string taken from the launching intent.
 * onCreate reads the title and type, binds a SimpleAdapter over rows, and calls initData, which
 * sends the request and shows the loading state. The EventBus handler onEvent turns each returned
 * item into a title/time/money row and refreshes the list. On a session-timeout reply it logs in
 * again and repeats initData. The raw type string is used for the request, and its parsed int
 * mtype filters the replies.
 */
package com.fensano.dianzhuan.ui.activitys;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.fensano.base.BaseActivity;
import com.fensano.dianzhuan.EventMsg.IncomeDetailBean;
import com.fensano.dianzhuan.R;
import com.fensano.dianzhuan.data.DataIncome;
import com.fensano.dianzhuan.data.DataMsgLoginModule;
import com.fensano.dianzhuan.uitils.HttpRequestIterfice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ViewInject;

/**
 * 收入明细：type "1" 收徒奖励，"0" 徒弟提成，不传为全部
 */
public class IncomeStateActivity extends BaseActivity {
    @ViewInject(R.id.lv_income)
    public ListView lv_income;

    private List<Map<String, String>> rows = new ArrayList<>();
    private SimpleAdapter madapter;
    private String type;
    /**
     * Stays -1 when there is no type extra. It is passed with the request and compared with each
     * reply's getType, so a reply for a different type is dropped.
     */
    private int mtype = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incomestate);
        String title = getIntent().getStringExtra("title");
        setTitleWithBack(title != null ? title : "收入明细");
        type = getIntent().getStringExtra("type");
        if (type != null) {
            // A non-numeric type extra makes parseInt throw here. "1" gives mtype 1 and "0" gives
            // 0.
            mtype = Integer.parseInt(type);
        }
        madapter = new SimpleAdapter(mcontext, rows, R.layout.item_incomerow,
                new String[]{"title", "time", "money"}, new int[]{R.id.tv_title, R.id.tv_time, R.id.tv_money});
        lv_income.setAdapter(madapter);
        // ListView shows this no-data view whenever rows is empty, which includes the time before
        // the first reply arrives.
        lv_income.setEmptyView(findViewById(R.id.tv_nodata));
        initData();
    }

    private void initData() {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        // Without a type the request has no type key at all, which is the all-income case.
        if (type != null) {
            paramsMap.put("type", type);
        }
        new DataIncome(mcontext).getIncomeDetailData(paramsMap, mtype);
        onLoading();
    }

    @Subscribe
    public void onEvent(IncomeDetailBean bean) {
        try {
            // This check comes before onLoadComplete, so a reply for another type leaves this
            // screen's loading state unchanged.
            if (bean.getType() != mtype) {
                return;
            }
            onLoadComplete();
            if (bean.isDataNormal()) {
                rows.clear();
                if (bean.getServiceData() != null && bean.getServiceData().getList() != null) {
                    for (IncomeDetailBean.Item item : bean.getServiceData().getList()) {
                        Map<String, String> row = new HashMap<>();
                        row.put("title", item.getTitle());
                        row.put("time", item.getTime());
                        // Money gets a leading plus sign, so a money value of 0.5 shows as "+0.5".
                        row.put("money", "+" + item.getMoney());
                        rows.add(row);
                    }
                }
                madapter.notifyDataSetChanged();
            } else if (bean.isLoginSessionTimeOutError()) {
                // On session timeout a re-login runs, and the same request is sent again once the
                // login succeeds.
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
            // Any exception while handling the reply is printed and otherwise ignored.
            ex.printStackTrace();
        }
    }
}

/*
 * Shows the today and all-time income rankings in one list. The radio group sets isToday and
 * reloads. Each reply type has its own handler, which drops replies that do not match the current
 * tab and turns items into name and money pairs. showRank then rebuilds the SimpleAdapter rows
 * from those pairs.
 */
package com.fensano.dianzhuan.ui.activitys;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;

import com.fensano.base.BaseActivity;
import com.fensano.dianzhuan.EventMsg.BaseBean;
import com.fensano.dianzhuan.EventMsg.IncomeRankTodayBean;
import com.fensano.dianzhuan.EventMsg.IncomeRankTotalBean;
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
 * 收入排行：今日榜和总榜
 */
public class IncomeRankActivity extends BaseActivity {
    @ViewInject(R.id.rg_rank)
    public RadioGroup rg_rank;
    @ViewInject(R.id.lv_rank)
    public ListView lv_rank;

    /**
     * Shared with the SimpleAdapter, which maps the "title" and "money" keys to the row views; it
     * is refilled in place.
     */
    private List<Map<String, String>> rows = new ArrayList<>();
    private SimpleAdapter madapter;
    /**
     * Selects both the request initData sends and which reply handler may update the list.
     */
    private boolean isToday = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incomerank);
        setTitleWithBack("收入排行");
        madapter = new SimpleAdapter(mcontext, rows, R.layout.item_incomerow,
                new String[]{"title", "money"}, new int[]{R.id.tv_title, R.id.tv_money});
        lv_rank.setAdapter(madapter);
        // tv_nodata is shown whenever rows is empty.
        lv_rank.setEmptyView(findViewById(R.id.tv_nodata));
        rg_rank.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than today selects the total ranking.
                isToday = checkedId == R.id.rb_today;
                initData();
            }
        });
        initData();
    }

    private void initData() {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        if (isToday) {
            new DataIncome(mcontext).gethdIncomeRankToday(paramsMap);
        } else {
            new DataIncome(mcontext).gethdIncomeRankTotal(paramsMap);
        }
        onLoading();
    }

    @Subscribe
    public void onEvent(IncomeRankTodayBean bean) {
        // A late reply for the other tab is dropped, so switching tabs quickly cannot show the
        // wrong ranking.
        if (!isToday) return;
        List<String[]> list = new ArrayList<>();
        if (bean.getServiceData() != null && bean.getServiceData().getList() != null) {
            for (IncomeRankTodayBean.Item item : bean.getServiceData().getList()) {
                list.add(new String[]{item.getNickname(), item.getMoney()});
            }
        }
        showRank(bean, list);
    }

    @Subscribe
    public void onEvent(IncomeRankTotalBean bean) {
        if (isToday) return;
        List<String[]> list = new ArrayList<>();
        if (bean.getServiceData() != null && bean.getServiceData().getList() != null) {
            for (IncomeRankTotalBean.Item item : bean.getServiceData().getList()) {
                list.add(new String[]{item.getNickname(), item.getMoney()});
            }
        }
        showRank(bean, list);
    }

    /**
     * Example: pairs ["A","1.5"] and ["B","0.8"] give rows "1. A" with "1.5元" and "2. B" with
     * "0.8元".
     */
    private void showRank(BaseBean<?> bean, List<String[]> list) {
        try {
            onLoadComplete();
            if (bean.isDataNormal()) {
                // Cleared even when the list is empty, so the empty view replaces the old ranking.
                rows.clear();
                for (int i = 0; i < list.size(); i++) {
                    Map<String, String> row = new HashMap<>();
                    row.put("title", (i + 1) + ". " + list.get(i)[0]);
                    row.put("money", list.get(i)[1] + "元");
                    rows.add(row);
                }
                madapter.notifyDataSetChanged();
            } else if (bean.isLoginSessionTimeOutError()) {
                new DataMsgLoginModule(mcontext).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                    @Override
                    public void onloginSucess() {
                        // After a re-login, whichever tab is selected at that point is requested.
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

/*
 * Lists a user's apprentices for the int type taken from the intent, which defaults to 0. onCreate
 * binds a SimpleAdapter over rows and calls initData, which sends the type as a string and shows
 * loading. onEvent maps each returned item's nickname, time and money into a row and refreshes the
 * list. On session timeout it logs in again and repeats initData; any other error is reported by
 * the bean.
 */
package com.fensano.dianzhuan.ui.activitys;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.fensano.base.BaseActivity;
import com.fensano.dianzhuan.EventMsg.IncomeStjliListBean;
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
 * 我的徒弟：type 1 今日收徒，0 累计收徒
 */
public class MyStupidActivity extends BaseActivity {
    @ViewInject(R.id.lv_stupid)
    public ListView lv_stupid;

    private List<Map<String, String>> rows = new ArrayList<>();
    private SimpleAdapter madapter;
    /**
     * It is read with a default of 0, so a missing extra requests the same data as an explicit 0.
     */
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mystupid);
        type = getIntent().getIntExtra("type", 0);
        String title = getIntent().getStringExtra("title");
        setTitleWithBack(title != null ? title : "我的徒弟");
        madapter = new SimpleAdapter(mcontext, rows, R.layout.item_incomerow,
                new String[]{"title", "time", "money"}, new int[]{R.id.tv_title, R.id.tv_time, R.id.tv_money});
        lv_stupid.setAdapter(madapter);
        lv_stupid.setEmptyView(findViewById(R.id.tv_nodata));
        initData();
    }

    private void initData() {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        // The type is sent as a string, so type 1 becomes "1".
        paramsMap.put("type", type + "");
        new DataIncome(mcontext).getsTutxIncomeData(paramsMap);
        onLoading();
    }

    @Subscribe
    public void onEvent(IncomeStjliListBean bean) {
        try {
            // Unlike the income list, replies are not filtered here, so every IncomeStjliListBean
            // this handler receives replaces the rows.
            onLoadComplete();
            if (bean.isDataNormal()) {
                rows.clear();
                if (bean.getServiceData() != null && bean.getServiceData().getList() != null) {
                    for (IncomeStjliListBean.Item item : bean.getServiceData().getList()) {
                        Map<String, String> row = new HashMap<>();
                        // The nickname goes into the "title" slot because this screen reuses the
                        // item_incomerow layout and its key names.
                        row.put("title", item.getNickname());
                        row.put("time", item.getTime());
                        // Money gets the yuan suffix, so a value of 3 shows as "3元".
                        row.put("money", item.getMoney() + "元");
                        rows.add(row);
                    }
                }
                madapter.notifyDataSetChanged();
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
}

/*
 * Withdrawal screen where the user cashes out the balance to Alipay or as phone credit. On each
 * resume it requests the balance and the withdrawal settings. The @Subscribe handlers take those
 * replies: one fills the balance text, and the other turns the settings into amount grids and
 * chooses a layout from the cash switch. nowSelctpayType is the shared selection state: it decides
 * which grid is shown, whether settings are requested again, which checks run on submit and which
 * request tiXianNow sends. Submit compares the chosen amount with the shown balance before
 * posting, and a successful result dialog closes the screen.
 */
package com.fensano.dianzhuan.ui.activitys;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fensano.base.BaseActivity;
import com.fensano.dianzhuan.EventMsg.GetMoneyInitBean;
import com.fensano.dianzhuan.EventMsg.GetMoneyalipayBean;
import com.fensano.dianzhuan.EventMsg.GetMoneyphoneBean;
import com.fensano.dianzhuan.EventMsg.PersonCenterBean;
import com.fensano.dianzhuan.R;
import com.fensano.dianzhuan.adapter.GridViewSim;
import com.fensano.dianzhuan.data.DataGetmoney;
import com.fensano.dianzhuan.data.DataMsgLoginModule;
import com.fensano.dianzhuan.data.DataPersonCenterModule;
import com.fensano.dianzhuan.uitils.ChineseCalendar;
import com.fensano.dianzhuan.uitils.HttpRequestIterfice;
import com.fensano.dianzhuan.uitils.LLog;
import com.fensano.dianzhuan.uitils.SharePreferenceUtil;
import com.fensano.dianzhuan.uitils.Tools;
import com.fensano.dianzhuan.uitils.Utils;
import com.fensano.dianzhuan.wiget.ButtonSoudPlay;
import com.fensano.dianzhuan.wiget.WinToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class GetMoneyActivity extends BaseActivity {

    /**
     * Amount choice mapped to selectZhzhangMoney by the listener set in initView.
     */
    @ViewInject(R.id.rg_select)
    public RadioGroup rg_select;

    @BindView(R.id.alipay)
    ImageView alipay;
    @ViewInject(R.id.tv_money)
    public TextView tv_money;
    @ViewInject(R.id.grid)
    public GridView gridview;

    @BindView(R.id.tv_righttitle)
    public TextView tv_righttitle;
    /**
     * The two WebViews show HTML tips from shared preferences, one for Alipay and one for phone
     * credit; only the one for the selected method is visible.
     */
    @ViewInject(R.id.tv_txtxing_zfbao)
    public WebView tv_txtxing_zfbao;
    @ViewInject(R.id.tv_txtxing_tel)
    public WebView tv_txtxing_tel;

    @ViewInject(R.id.myScrollView)
    public ScrollView myScrollView;
    @ViewInject(R.id.tv_zhzhanginfo)
    public TextView tv_zhzhanginfo;

    @ViewInject(R.id.lt_zhzhang)
    public LinearLayout lt_zhzhang;

    /**
     * Four parallel lists filled from the settings reply: a "x,y" entry puts x in list_ali or
     * list_phone and y in the matching _code list, at the same index.
     */
    ArrayList<String> list_ali = new ArrayList<>();
    ArrayList<String> list_ali_code = new ArrayList<>();
    ArrayList<String> list_phone = new ArrayList<>();
    ArrayList<String> list_phone_code = new ArrayList<>();

    @BindView(R.id.ali_mianzhi1)
    LinearLayout aliMianzhi1;
    @BindView(R.id.shi)
    TextView shi;
    @BindView(R.id.erbai)
    TextView erbai;
    @BindView(R.id.ershi)
    TextView ershi;
    @BindView(R.id.wushi)
    TextView wushi;
    @BindView(R.id.ali_mianzhi2)
    LinearLayout aliMianzhi2;
    @BindView(R.id.sanshi)
    TextView sanshi;
    @BindView(R.id.yibai)
    TextView yibai;
    @BindView(R.id.ali_mianzhi3)
    LinearLayout aliMianzhi3;
    /**
     * alipayYes and phoneYes mark the selected method: only one is made visible at a time.
     */
    @BindView(R.id.alipay_yes)
    ImageView alipayYes;
    @BindView(R.id.zhifubao)
    TextView zhifubao;
    @BindView(R.id.phone_mianzhi)
    LinearLayout phoneMianzhi;
    @BindView(R.id.phonepay)
    ImageView phonepay;
    @BindView(R.id.yibai_phone)
    TextView yibaiPhone;
    @BindView(R.id.wushi_phone)
    TextView wushiPhone;
    @BindView(R.id.phone_yes)
    ImageView phoneYes;

    /**
     * Amount sent as txMoney and checked against the balance. Each time a grid is built it is
     * reset to that grid's first value, and a grid click replaces it.
     */
    private String money = "10";
    private int aliSelctpay = 0;
    /**
     * Besides 0 and 1, setViewType(2) sets -1. Submit then passes the method check but is refused
     * with a "choose a method" toast.
     */
    private int nowSelctpayType = 0; //0是支付宝，1是手机充值
    private int chargePhonemoney = -1;

    /**
     * Stays null until a settings reply succeeds. While it is null, checkPayTypeCanuse shows a
     * network-error dialog that closes the screen.
     */
    GetMoneyInitBean payinfobean = null;
    private double valueMoney = -1;
    /**
     * Stays "-1" until the balance arrives, so initView parses it to -1.
     */
    private String valueMoneyStr = "-1";

    private int selectZhzhangMoney=20;

    private GridViewSim saImageItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_getmoney);
        ButterKnife.bind(this);
        setTitleWithBack("我要提现");
        tv_righttitle.setVisibility(View.VISIBLE);
        tv_righttitle.setText("提现记录");
        // A null base URL loads the HTML with no page origin, and the tips are read from
        // preferences at creation only.
        tv_txtxing_zfbao.loadDataWithBaseURL(null, SharePreferenceUtil.getSharedStringData(mcontext, "WTTXIAN_ALIPAY_TIPS"), "text/html", "utf-8", null);
        tv_txtxing_tel.loadDataWithBaseURL(null, SharePreferenceUtil.getSharedStringData(mcontext, "WTTXIAN_PHONE_TIPS"), "text/html", "utf-8", null);
        initView();

        // The holiday check is wrapped so that any failure in the calendar code only logs and the
        // screen still opens.
        try {
            ChineseCalendar chineseCalendar = new ChineseCalendar();
            boolean ifHoliday = chineseCalendar.isHoliday(Tools.getData());//判断是否节假日
            if (ifHoliday) {
                showZhoumoTips();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    /**
     * list holds the labels the grid shows and list1 holds the values at the same positions, sent
     * as txMoney. list1 must not be empty, because get(0) would throw. Example: labels [b1, b2]
     * with values [10, 20]; tapping position 1 sets money to "20".
     */
    private void initGridView(final ArrayList<String> list, final ArrayList<String> list1) {
        money = list1.get(0);
        saImageItems = new GridViewSim(GetMoneyActivity.this);

        saImageItems.setData(list, 0);
        gridview.setAdapter(saImageItems);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                money = list1.get(position);

                // The adapter is told the new position and refreshed so the highlight moves to the
                // tapped cell.
                saImageItems.setSeclection(position);//设置选中项
                saImageItems.notifyDataSetChanged();
            }
        });
    }

    /**
     * Requests the profile with no parameters. The balance is applied where a PersonCenterBean is
     * handled.
     */
    private void doGetMoney() {
        LLog.v("========doGetMoneydoGetMoneydoGetMoneydoGetMoney================================");
        Map<String, Object> paramsMap = new HashMap<String, Object>();

        DataPersonCenterModule dataPersonCenterModule = new DataPersonCenterModule(
                mcontext);

        dataPersonCenterModule.doHomePageData(paramsMap);
    }

    /**
     * 获取我的个人信息
     *
     * @param hpbt
     */
    @Subscribe
    public void onPersonCenterEvent(PersonCenterBean hpbt) {
        try {
            // This clears every sticky event on the default bus, not only profile events.
            EventBus.getDefault().removeAllStickyEvents();
            LLog.v("---------Subscribe-------PersonCenterBean-----------------");
            if (hpbt.isDataNormal()) {

                // The raw string is shown as is, and submit later parses that text. valueMoney
                // gets a two-decimal copy, but only if it parses; otherwise it keeps its earlier
                // value.
                valueMoneyStr = hpbt.getServiceData().getMoney();
                tv_money.setText(hpbt.getServiceData().getMoney());
                try {
                    valueMoney = Utils.get2Dec(Double.valueOf(valueMoneyStr));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else if (hpbt.isLoginSessionTimeOutError()) {
                // After a session timeout it logs in again, then requests the balance again from
                // the success callback.
                DataMsgLoginModule dataMsgLoginModule = new DataMsgLoginModule(mcontext);
                dataMsgLoginModule.doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                    @Override
                    public void onloginSucess() {
                        //重新登录成功后重新获取数据
                        doGetMoney();
                    }
                });
            } else {
                hpbt.dealErrorMsg(mcontext);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Parsing the "-1" default gives valueMoney -1 until a real balance arrives.
     */
    private void initView() {
        try {
            valueMoney = Utils.get2Dec(Double.valueOf(valueMoneyStr));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        rg_select.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // btn_0 to btn_3 map to 20, 50, 100 and 200. Any other checked id leaves the
                // previous value.
                int radioButtonId = group.getCheckedRadioButtonId();
                if(radioButtonId == R.id.btn_0){
                    selectZhzhangMoney=20;
                }else if(radioButtonId == R.id.btn_1){
                    selectZhzhangMoney=50;
                }else if(radioButtonId == R.id.btn_2){
                    selectZhzhangMoney=100;
                }else if(radioButtonId == R.id.btn_3){
                    selectZhzhangMoney=200;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The balance is refreshed on every resume. Settings are refetched only when phone credit
        // is not selected; a settings reply with switch "0" would move the screen back to Alipay
        // and drop the user's phone choice.
        doGetMoney();
        if (nowSelctpayType != 1) {
            initPayInfo();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * 设置提现支付方式和提示等
     *
     * @param type 0表示可以提现，并使用支持支付宝，1表示可提现充话费，2表示提现关闭
     */
    private void setViewType(int type) {

        // Type 0 hides the phone option and sets the state to Alipay. Type 1 hides the Alipay
        // option but leaves the state unchanged, so the caller must set it, as setPhoneVisible
        // does. Type 2 hides the form and shows a dialog whose button closes the screen. Type 3
        // only shows the form and the Alipay link and keeps the current selection.
        if (type == 0) {
            myScrollView.setVisibility(View.VISIBLE);
            lt_zhzhang.setVisibility(View.GONE);
            tv_zhzhanginfo.setVisibility(View.GONE);
            phonepay.setVisibility(View.GONE);
            alipay.setImageResource(R.drawable.ic_get_money_alipay);
            phonepay.setImageResource(R.drawable.ic_get_money_phone);
            alipayYes.setVisibility(View.VISIBLE);
            zhifubao.setVisibility(View.VISIBLE);
            phoneYes.setVisibility(View.GONE);
            nowSelctpayType = 0;
        } else if (type == 1) {//充话费
            myScrollView.setVisibility(View.VISIBLE);
            lt_zhzhang.setVisibility(View.GONE);
            alipay.setVisibility(View.GONE);
            zhifubao.setVisibility(View.GONE);
            tv_zhzhanginfo.setVisibility(View.GONE);
            alipay.setImageResource(R.drawable.ic_get_money_alipay);
            phonepay.setImageResource(R.drawable.ic_get_money_phone);
            alipayYes.setVisibility(View.GONE);
            phoneYes.setVisibility(View.VISIBLE);

        } else if (type == 2) {//暂停提现
            myScrollView.setVisibility(View.GONE);
            nowSelctpayType = -1;
            AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
            String diatitle = "提示";
            String diamsg = "当前暂不能提现，请稍后再试";
            builder.setTitle(diatitle);
            builder.setMessage(diamsg);
            builder.setPositiveButton("好 的", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.cancel();//取消弹出框
                    GetMoneyActivity.this.finish();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();  // 显示dialog
        } else if (type == 3) {
            myScrollView.setVisibility(View.VISIBLE);
            zhifubao.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 判断支付方式是否支持使用
     *
     * @param checkType
     * @return
     */
    private boolean checkPayTypeCanuse(int checkType) {
        // Returns true only when settings are loaded and the checked method has a bound account.
        // Any type other than 0 or 1, such as -1, returns true. A false result always comes with a
        // dialog: network error closes the screen, and a missing binding opens the binding screen
        // and then closes this one.
        boolean canUse = false;

        if (payinfobean == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
            String diatitle = "提示";
            String diamsg = "网络错误，请稍后再试";

            builder.setTitle(diatitle);
            builder.setMessage(diamsg);
            builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.cancel();//取消弹出框
                    GetMoneyActivity.this.finish();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();  // 显示dialog
        } else if (checkType == 0) {
            // The bound Alipay account comes from the settings reply, not the profile, so binding
            // it elsewhere only counts after settings are fetched again.
            if (!Utils.isStrCanUse(payinfobean.getServiceData().getAlipay())) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
                String diatitle = "完善资料";
                String diamsg = "亲，您还没有绑定支付宝，请先去完善信息哦";

                builder.setTitle(diatitle);
                builder.setMessage(diamsg);
                builder.setPositiveButton("去完善", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();//取消弹出框
                        Intent intent_finish = new Intent(mcontext, ChangeNewalipayActivity.class);
                        intent_finish.putExtra("submit", "保 存");
                        startActivity(intent_finish);
                        GetMoneyActivity.this.finish();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();  // 显示dialog
            } else {

                canUse = true;
            }
        } else if (checkType == 1) {
            if (!Utils.isStrCanUse(payinfobean.getServiceData().getBangdingPhone())) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
                String diatitle = "完善资料";
                String diamsg = "亲，您还没有绑定手机号，请先去完善信息哦";

                builder.setTitle(diatitle);
                builder.setMessage(diamsg);
                builder.setPositiveButton("去完善", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();//取消弹出框
                        Intent intent_finish = new Intent(mcontext, BindPhoneActivity.class);
                        intent_finish.putExtra("bindType", 1);
                        startActivity(intent_finish);
                        GetMoneyActivity.this.finish();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();  // 显示dialog
            } else {
                canUse = true;
            }
        } else {
            canUse = true;
        }

        return canUse;

    }


    @OnClick({R.id.shi, R.id.erbai, R.id.ershi, R.id.wushi, R.id.sanshi, R.id.yibai, R.id.alipay, R.id.phonepay,
            R.id.yibai_phone, R.id.wushi_phone, R.id.tv_righttitle})
    public void onViewClicked(View view) {

        // Switching method is allowed only after its binding check passes. The listed amount ids
        // with no case here do nothing on click.
        switch (view.getId()) {
            case R.id.alipay:
                if (checkPayTypeCanuse(0)) {
                    zhifubao.setVisibility(View.VISIBLE);
                    setAliPayVisible();
                }
                break;
            case R.id.phonepay:
                if (checkPayTypeCanuse(1)) {
                    zhifubao.setVisibility(View.GONE);
                    setPhoneVisible();
                }
                break;
            case R.id.tv_righttitle:
                ButtonSoudPlay.playViewSould(this);
                Intent intent = new Intent(this, PoscashRecordActivity.class);
                // CLEAR_TOP reuses a record screen already in the task instead of stacking a
                // second one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
        }
    }

    private void setAliPayVisible() {
        // Leaving another method requests settings again. The state is set to 0 now, so when the
        // reply comes the guard in the settings handler lets it rebuild the Alipay grid.
        if (nowSelctpayType != 0) {
            initPayInfo();
            nowSelctpayType = 0;
        }
        alipayYes.setVisibility(View.VISIBLE);
        phoneYes.setVisibility(View.INVISIBLE);
        tv_txtxing_zfbao.setVisibility(View.VISIBLE);
        tv_txtxing_tel.setVisibility(View.GONE);


    }

    private void setPhoneVisible() {
        alipayYes.setVisibility(View.INVISIBLE);
        phoneYes.setVisibility(View.VISIBLE);
        tv_txtxing_zfbao.setVisibility(View.GONE);
        tv_txtxing_tel.setVisibility(View.VISIBLE);
        list_ali_code.clear();
        // The phone grid is rebuilt only when switching to it. Choosing phone again keeps the
        // current cell and money.
        if (nowSelctpayType != 1) {
            initGridView(list_phone_code, list_phone);
            nowSelctpayType = 1;
        }
    }

    private void showTxianSuceedDia() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
        String diatitle = "提示";
        String diamsg = "提现申请成功，请等待支付";
        String firstOkBtnName = "知道了";
        // Only the message changes by method; the single button always closes the screen.
        if (nowSelctpayType == 1) {
            diamsg = "充值申请成功，请等待支付";
        }
        builder.setTitle(diatitle);
        // The dialog cannot be cancelled, so the user has to press the button that finishes the
        // screen.
        builder.setCancelable(false);
        builder.setMessage(diamsg);
        builder.setPositiveButton(firstOkBtnName, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();//取消弹出框
                GetMoneyActivity.this.finish();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();  // 显示dialog
    }

    /**
     * 支付宝提现
     *
     * @param hpbt
     */
    @Subscribe
    public void onEvent(GetMoneyalipayBean hpbt) {
        try {

            // A successful Alipay withdrawal shows the closing dialog.
            if (hpbt.isDataNormal()) {
                showTxianSuceedDia();

            } else if (hpbt.isLoginSessionTimeOutError()) {
                // On session timeout the user gets a failure toast and a re-login. The login
                // callback is empty, so the withdrawal is not sent again and must be resubmitted.
                WinToast.makeText(mcontext, "提现失败，请稍后再试");
                DataMsgLoginModule dataMsgLoginModule = new DataMsgLoginModule(mcontext);
                dataMsgLoginModule.doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                    @Override
                    public void onloginSucess() {

                    }
                });
            } else {
                hpbt.dealErrorMsg(mcontext);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * 充话费提现
     *
     * @param hpbt
     */
    @Subscribe
    public void onEvent(GetMoneyphoneBean hpbt) {
        try {

            // The phone-credit result follows the same steps as the Alipay result.
            if (hpbt.isDataNormal()) {
                showTxianSuceedDia();

            } else if (hpbt.isLoginSessionTimeOutError()) {
                WinToast.makeText(mcontext, "提现失败，请稍后再试");
                DataMsgLoginModule dataMsgLoginModule = new DataMsgLoginModule(mcontext);
                dataMsgLoginModule.doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                    @Override
                    public void onloginSucess() {

                    }
                });
            } else {
                hpbt.dealErrorMsg(mcontext);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * xUtils wires this to btn_submit. Checks run in order: method binding, then amount against
     * balance, then that a method is selected.
     */
    @Event(type = View.OnClickListener.class, value = R.id.btn_submit)
    private void onSubmitClick(View view) {
        if (checkPayTypeCanuse(nowSelctpayType)) {

            // The balance comes from the shown text, so it must be numeric. Example: a balance of
            // "15.5" with money "20" gives 20 > 15.5 and the balance toast, while money "15.5" is
            // allowed.
            String num = tv_money.getText().toString().trim();
            Double qian = Double.parseDouble(num);
            Double moneyNum = Double.parseDouble(money);
            if (moneyNum > qian) {
                WinToast.toast(Utils.context, "提现金额大于余额");

            } else {
                if (nowSelctpayType == 0 || nowSelctpayType == 1) {
                    tiXianNow();
                } else {
                    WinToast.toast(Utils.context, "请选择提现方式");
                }
            }

        }
    }

    private void tiXianNow() {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        // Both methods send the same txMoney key; only the DataGetmoney method called differs.
        if (nowSelctpayType == 0) {
            paramsMap.put("txMoney", money);
            DataGetmoney dataGetmoney = new DataGetmoney(mcontext);
            dataGetmoney.doalipayGetmoneyData(paramsMap);
        } else if (nowSelctpayType == 1) {
            paramsMap.put("txMoney", money);
            DataGetmoney dataGetmoney = new DataGetmoney(mcontext);
            dataGetmoney.dophoneGetmoneyData(paramsMap);
        }
    }


    /**
     * Requests the withdrawal settings with no parameters. The reply is handled by
     * onEvent(GetMoneyInitBean).
     */
    private void initPayInfo() {

        Map<String, Object> paramsMap = new HashMap<String, Object>();

        DataGetmoney dataGetmoney = new DataGetmoney(mcontext);
        dataGetmoney.doinitGetmoneyData(paramsMap);
    }

    /**
     * 提现界面信息
     *
     * @param hpbt
     */
    @Subscribe
    public void onEvent(GetMoneyInitBean hpbt) {
        try {

            if (hpbt.isDataNormal()) {
                // Saved before parsing so checkPayTypeCanuse and the Alipay link can use it even
                // if parsing later throws.
                payinfobean = hpbt;
                if (Utils.isStrCanUse(hpbt.getServiceData().getBangdingPhone())) {

                }

                String stra = payinfobean.getServiceData().getAlipay_tx_money();
                String strp = payinfobean.getServiceData().getPhone_tx_money();
                // Each setting is ";"-separated "value,label" pairs. Example: "10,a;20,b" gives
                // list_ali [10, 20] and list_ali_code [a, b]. An entry with no comma makes indexOf
                // return -1 and substring throw. The outer catch then ends handling with the lists
                // partly filled and the layout unchanged.
                String[] ali = stra.split(";");
                String[] phone = strp.split(";");

                // Clearing first keeps repeated replies from adding duplicate grid entries.
                list_ali.clear();
                list_ali_code.clear();
                list_phone.clear();
                list_phone_code.clear();
                for (int i = 0; i < ali.length; i++) {
                    String ali_money = ali[i].substring(0, ali[i].indexOf(","));
                    list_ali.add(ali_money);
                    String ali_code = ali[i].substring(ali[i].indexOf(",") + 1, ali[i].length());
                    list_ali_code.add(ali_code);
                }
                for (int i = 0; i < phone.length; i++) {
                    String phone_money = phone[i].substring(0, phone[i].indexOf(","));
                    String phone_code = phone[i].substring(phone[i].indexOf(",") + 1, phone[i].length());
                    list_phone.add(phone_money);
                    list_phone_code.add(phone_code);
                }

                // Skipped while phone is selected so the phone grid is not replaced by Alipay
                // amounts.
                if (nowSelctpayType != 1) {
                    initGridView(list_ali_code, list_ali);
                }

                // Switch "0" means Alipay, "1" phone credit and "2" withdrawal closed; any other
                // value shows the form with the current selection. A null switch throws and is
                // caught below.
                if (payinfobean.getServiceData().getCash_switch().equals("0")) {
                    setViewType(0);
                    setAliPayVisible();
                } else if (payinfobean.getServiceData().getCash_switch().equals("1")) {
                    setViewType(1);
                    setPhoneVisible();
                } else if (payinfobean.getServiceData().getCash_switch().equals("2")) {
                    setViewType(2);
                } else {
                    setViewType(3);
                }


            } else if (hpbt.isLoginSessionTimeOutError()) {
                // After a session timeout it logs in again and then requests the settings again.
                DataMsgLoginModule dataMsgLoginModule = new DataMsgLoginModule(mcontext);
                dataMsgLoginModule.doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                    @Override
                    public void onloginSucess() {
                        //重新登录成功后重新获取数据
                        initPayInfo();
                    }
                });
            } else {
                hpbt.dealErrorMsg(mcontext);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Shown at creation on holidays. Its button only closes the dialog, and the screen stays open.
     */
    private void showZhoumoTips() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
        String diatitle = "温馨提示";
        String diamsg = "周日或节假日提现需顺延至工作日处理哦~";
        String firstOkBtnName = "我知道了";

        builder.setTitle(diatitle);
        builder.setMessage(diamsg);
        builder.setPositiveButton(firstOkBtnName, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();//取消弹出框
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();  // 显示dialog
    }


    @OnClick(R.id.zhifubao)
    public void onViewClicked() {

        // Opens the Alipay binding screen with a "save" label if no account is bound, or an "edit"
        // label if one is. This screen stays open. It reads payinfobean directly, so it relies on
        // settings having loaded.
        if (!Utils.isStrCanUse(payinfobean.getServiceData().getAlipay())) {
            Intent intent_finish = new Intent(mcontext, ChangeNewalipayActivity.class);
            intent_finish.putExtra("submit", "保 存");
            intent_finish.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent_finish);
        } else {
            Intent intent_finish = new Intent(mcontext, ChangeNewalipayActivity.class);
            intent_finish.putExtra("submit", "修改");
            intent_finish.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent_finish);
        }
    }
}

/*
 * Shows one piece of HTML content chosen by the integer "htmltype" intent extra: fixed asset
 * pages, a remote page, a message notice, a goods picture-text page, a goods calculation page, or
 * HTML passed in the intent. onCreate picks the layout and then calls initurlFromAppInit, which
 * either loads a URL directly or starts a request whose answer comes back through one of the
 * EventBus subscribers. Each subscriber fills the ProgressWebView and, on a session timeout, logs
 * in again and repeats its own request. For the calculation page, pagefinih runs once the page has
 * loaded and pushes the purchase rows and result numbers into it through JavaScript calls.
 */
package com.fensano.dianzhuan.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fensano.base.BaseActivity;
import com.fensano.dianzhuan.EventMsg.HomeNoticeDetailBean;
import com.fensano.dianzhuan.EventMsg.YyuanGoodCalDetailBean;
import com.fensano.dianzhuan.EventMsg.YyuanPictxtBean;
import com.fensano.dianzhuan.R;
import com.fensano.dianzhuan.data.DataHomeNotice;
import com.fensano.dianzhuan.data.DataMsgLoginModule;
import com.fensano.dianzhuan.data.DataYyuanGoods;
import com.fensano.dianzhuan.ui.mainmodule.MainActivity;
import com.fensano.dianzhuan.ui.view.ProgressWebView;
import com.fensano.dianzhuan.uitils.HttpRequestIterfice;
import com.fensano.dianzhuan.uitils.LLog;
import com.fensano.dianzhuan.uitils.SharePreferenceUtil;
import com.fensano.dianzhuan.uitils.Tools;
import com.fensano.dianzhuan.uitils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@SuppressLint("ValidFragment")
public class MainHtmlActivity extends BaseActivity implements ProgressWebView.PageFinishInter {
    @ViewInject(R.id.m_progresswebview)
    public ProgressWebView m_progresswebview;

    /**
     * -1 when the extra is absent; no branch in initurlFromAppInit handles it, so only an
     * "htmlurl" extra would load anything.
     */
    private int htmltype = -1;
    private String htmlurl;
    private String yyuan_goodCd;
    /**
     * Request key for the calculation detail (htmltype 7).
     */
    private String goodsNo;
    /**
     * Kept from the last normal calculation answer so pagefinih can read it after the page has
     * loaded.
     */
    private YyuanGoodCalDetailBean goodsCalDetailbean;

    private String msg_id;
    private TextView tv_time_date;
    private TextView tv_msgtitle;

    /**
     * Label and link of the bottom button, set only for htmltype 10 when a "but_url" extra is
     * present.
     */
    private String bottom_but_name;
    private String bottom_but_url;

    public LinearLayout lt_canyu;
    private TextView tv_canyu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra("yyuan_goodCd")) {
            yyuan_goodCd = getIntent().getStringExtra("yyuan_goodCd");
        }
        if (getIntent().hasExtra("goodsNo")) {
            goodsNo = getIntent().getStringExtra("goodsNo");
        }

        if (getIntent().hasExtra("htmltype")) {
            htmltype = getIntent().getIntExtra("htmltype", -1);
        }

        // Type 4 needs the message layout and its header views, so initMsgView must run before
        // initurlFromAppInit, which reads msg_id.
        if (htmltype == 4) {
            setContentView(R.layout.activity_html_homemsg);
            initMsgView();
        } else {
            setContentView(R.layout.activity_html_common);
            if (getIntent().hasExtra("title")) {
                setTitleWithBack(getIntent().getStringExtra("title"));
            } else {
                setTitleWithBack("详情");
            }
        }
        initurlFromAppInit(htmltype);

        // An "htmlurl" extra is loaded last, so it replaces whatever the type branch has already
        // put in the web view.
        if (getIntent().hasExtra("htmlurl")) {
            htmlurl = getIntent().getStringExtra("htmlurl");
            m_progresswebview.initWebview();
            m_progresswebview.loadUrl(htmlurl);
        }

    }

    /**
     * Reads the message id and binds the title and date views that onHomeDetailEvent fills later;
     * the progress bar is hidden for this page.
     */
    private void initMsgView() {
        msg_id = getIntent().getStringExtra("msgid");

        tv_msgtitle = (TextView) findViewById(R.id.tv_msgtitle);
        tv_time_date = (TextView) findViewById(R.id.tv_time_date);

        setTitleWithBack("消息详情");

        m_progresswebview.setShowMprogress(false);

    }

    /**
     * Does nothing while mcontext is unset. Types 2, 3, 5, 6 and 9 load a URL at once, with
     * caching off for 2 and 3; types 4, 7 and 8 start a request and wait for its event; type 10
     * renders the intent's "content" text.
     */
    private void initurlFromAppInit(int htmltype) {
        if (mcontext != null) {
            if (htmltype == 9) {
                htmlurl = "file:///android_asset/regpkg_rule.html?";
                m_progresswebview.initWebview();
                m_progresswebview.loadUrl(htmlurl);
            } else
            if (htmltype == 8) {
                init_goods_pictxt();
            } else if (htmltype == 7) {
                init_goods_caledetail();
            } else if (htmltype == 6) {
                htmlurl = "file:///android_asset/duobao_faq.html?";
                m_progresswebview.initWebview();
                m_progresswebview.loadUrl(htmlurl);
            } else if (htmltype == 5) {
                htmlurl = "file:///android_asset/about_yyuan.html";
                m_progresswebview.initWebview();
                m_progresswebview.loadUrl(htmlurl);
            } else if (htmltype == 3) {
                htmlurl = "https://cdn.example/html/privacyAgreement.html";
                m_progresswebview.initWebview();
                m_progresswebview.getmWebView().getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                m_progresswebview.loadUrl(htmlurl);
            } else if (htmltype == 4) {
                init_msg_notice();
            } else if (htmltype == 2) {
                // Type 2 takes its URL from the "CONNECTUS" preference value.
                htmlurl = SharePreferenceUtil.getSharedStringData(mcontext, "CONNECTUS");
                m_progresswebview.initWebview();
                m_progresswebview.getmWebView().getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                m_progresswebview.loadUrl(htmlurl);
            } else
                if (htmltype == 10) {
                    m_progresswebview.initWebview();
                    m_progresswebview.loadData(Tools.getHtmlData(getIntent().getStringExtra("content")));

                    // The bottom bar stays hidden unless a button link came with the intent; the
                    // button name is shown as given, and may be null.
                    if(getIntent().hasExtra("but_url")){
                        lt_canyu=(LinearLayout)findViewById(R.id.lt_canyu);
                        lt_canyu.setVisibility(View.VISIBLE);
                        tv_canyu=(TextView)findViewById(R.id.tv_canyu);
                        bottom_but_url=getIntent().getStringExtra("but_url");
                        bottom_but_name=getIntent().getStringExtra("but_name");
                        tv_canyu.setText(bottom_but_name);
                    }
                }
        }
    }

    /**
     * Follows the bottom button's link and closes this screen; any exception, including one from a
     * null link, is caught and printed, and the screen then stays open.
     */
    @Event(value = {R.id.lt_canyu}, type = View.OnClickListener.class)
    private void ontv_lt_canyuClick(View v) {
        try{
            followButtonUrl(mcontext, bottom_but_url);
            finish();
        }catch (Exception ey){
            ey.printStackTrace();
        }
    }

    /**
     * The bottom button's link: "android=IntentFragmentN" opens that home tab, another "android=" link goes through Tools.GetHtmlToActItent.
     */
    public static void followButtonUrl(Context mcontext, String bottom_but_url) {
            // Everything after the first "android=" is used; a link without it does nothing. For
            // example, "page?android=IntentFragment3" becomes "IntentFragment3", which gives tab
            // position 2.
            int indexNum=bottom_but_url.indexOf("android=");
            if(indexNum!=-1){
             bottom_but_url= bottom_but_url.substring(indexNum+"android=".length());
                LLog.v("========================="+bottom_but_url);

                // The checks run from 1 up to 4, so "IntentFragment12" matches 1 and gives
                // position 0; an "IntentFragment" with no digit from 1 to 4 also falls back to
                // position 0.
                if(bottom_but_url.contains("IntentFragment")){
                   int pos=0;
                    if(bottom_but_url.contains("IntentFragment1")){
                        pos=0;
                    }else if(bottom_but_url.contains("IntentFragment2")){
                        pos=1;
                    }else   if(bottom_but_url.contains("IntentFragment3")){
                        pos=2;
                    }
                    else   if(bottom_but_url.contains("IntentFragment4")){
                        pos=3;
                    }
                    Intent intent = new Intent(mcontext, MainActivity.class);
                    intent.putExtra("isFromDiaRed", true);
                    intent.putExtra("pos", pos);
                    // CLEAR_TOP brings back an existing MainActivity and removes the screens above
                    // it; "isFromDiaRed" and "pos" tell it which tab to show.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mcontext.startActivity(intent);

                }else {
                    // Any other target is resolved by the helper, and nothing is started when it
                    // returns null.
                    Intent itent_tosee_xq=    Tools.GetHtmlToActItent(mcontext,bottom_but_url);
                    if(itent_tosee_xq!=null){
                        mcontext.startActivity(itent_tosee_xq);
                    }
                }

            }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Marks the message as read and fetches it; the answer comes back as a HomeNoticeDetailBean
     * event.
     */
    private void init_msg_notice() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("msgId", msg_id);
        new DataHomeNotice(mcontext).doHomeNoticeReadData(paramsMap);
    }

    @Subscribe
    public void onHomeDetailEvent(final HomeNoticeDetailBean bean) {
        try {
            if (bean.isDataNormal()) {
                // The date comes from the "time" intent extra, not from the answer; the content is
                // wrapped by the web view's own getHtmlData before loading.
                tv_time_date.setText(getIntent().getStringExtra("time"));
                tv_msgtitle.setText(bean.getServiceData().getTitle());
                m_progresswebview.initWebview();
                m_progresswebview.loadData(m_progresswebview.getHtmlData(bean.getServiceData().getContent()));
            } else if (bean.isLoginSessionTimeOutError()) {
                // After a successful login the same request is sent again, which gives a new event
                // for this handler.
                new DataMsgLoginModule(mcontext).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                    @Override
                    public void onloginSucess() {
                        init_msg_notice();
                    }
                });
            } else {
                bean.dealErrorMsg(mcontext);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends the goods code from the intent and shows the loading state until the YyuanPictxtBean
     * event arrives.
     */
    private void init_goods_pictxt() {
        Map<String, Object> paramsMap = new HashMap<>();
        LLog.v("===============" + yyuan_goodCd);
        paramsMap.put("goodsCd", yyuan_goodCd);
        new DataYyuanGoods(mcontext).doGoodPictxtDetail(paramsMap);
        onLoading();
    }

    @Subscribe
    public void onGoodDetailEvent(final YyuanPictxtBean bean) {
        try {
            if (bean.isDataNormal()) {
                m_progresswebview.initWebview();
                // The style rule caps every element at the view width so images in the description
                // do not overflow.
                String head = "<style>*{max-width: 100%; width:auto; height: auto;}</style>";
                m_progresswebview.loadData(head + bean.getServiceData().getPictxt());

                LLog.v("--------------------------------");

            } else if (bean.isLoginSessionTimeOutError()) {
                new DataMsgLoginModule(mcontext).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                    @Override
                    public void onloginSucess() {
                        init_goods_pictxt();
                    }
                });
            } else {
                bean.dealErrorMsg(mcontext);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same flow as init_goods_pictxt, keyed by goodsNo and answered by a YyuanGoodCalDetailBean
     * event.
     */
    private void init_goods_caledetail() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("goodsNo", goodsNo);
        new DataYyuanGoods(mcontext).doGoodsCalDetail(paramsMap);
        onLoading();
    }

    @Subscribe
    public void onGoodDetailEvent(final YyuanGoodCalDetailBean bean) {
        try {
            if (bean.isDataNormal()) {
                // Stored before the page-finish listener is set, because pagefinih reads this
                // bean.
                goodsCalDetailbean = bean;
                m_progresswebview.initWebview();

                // The device clock cancels out, so leftTime is the end time minus the server time
                // plus 900000. For example, an end time 1000000 below the server time gives
                // -100000, so the page opens in its plain form as long as the lucky number and
                // numB are both present.
                long time_sapce = Tools.timeStrToSecond(bean.getServiceData().getEndtime());
                long timeSpaceServer = bean.getServiceData().getSystemtime() - System.currentTimeMillis();
                long leftTime = (time_sapce - timeSpaceServer + 900000) - System.currentTimeMillis();

                // The "onpublish" form is used while the result is not complete: the lucky number
                // or numB is missing, or leftTime is not yet negative.
                if (!Utils.isStrCanUse(bean.getServiceData().getLuckyNo()) || !Utils.isStrCanUse(bean.getServiceData().getNumB()) || leftTime >= 0) {
                    htmlurl = "file:///android_asset/yiyuan_cal.html?onpublish=true";
                } else {
                    htmlurl = "file:///android_asset/yiyuan_cal.html?";
                }

                m_progresswebview.initWebview();
                // Registers this activity for the page-finished callback before loading, so
                // pagefinih can fill the page.
                m_progresswebview.setMpagerfisher(this);
                m_progresswebview.loadUrl(htmlurl);
                m_progresswebview.getmWebView().addJavascriptInterface(new JsObject(), "injectedObject");
            } else if (bean.isLoginSessionTimeOutError()) {
                new DataMsgLoginModule(mcontext).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                    @Override
                    public void onloginSucess() {
                        init_goods_caledetail();
                    }
                });
            } else {
                bean.dealErrorMsg(mcontext);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void pagefinih() {

        String data = "'";

        // Each calculation entry becomes a table row, with the buy date, buy time and nickname put
        // into the template's placeholders. Nicknames are HTML-encoded, and an empty nickname
        // shows the anonymous-user label. The rows are joined inside one pair of single quotes and
        // passed to initlistdata as a single string argument.
        if (Utils.isListCanUse(goodsCalDetailbean.getServiceData().getCalList())) {
            for (int i = 0; i < goodsCalDetailbean.getServiceData().getCalList().size(); i++) {

                String itemStr = "<tr class=\"calcRow\"><td class=\"time\">itemtime <i class=\"w-ico w-ico-arrow-transfer\"></i> <b class=\"txt-red\">sjchuo</b></td><td class=\"user\"><div class=\"f-breakword\"><a class=\"goUserPage\" title=\" \" href=\"javascript:void(0)\" data-invoke=\"userCenter?cid=21080674\">itemnickname</a></div></td></tr>";
                itemStr = itemStr.replace("itemtime", goodsCalDetailbean.getServiceData().getCalList().get(i).getBuyDate());
                itemStr = itemStr.replace("sjchuo", goodsCalDetailbean.getServiceData().getCalList().get(i).getBuyTime());
                if (Utils.isStrCanUse(goodsCalDetailbean.getServiceData().getCalList().get(i).getNickname())) {
                    itemStr = itemStr.replace("itemnickname", TextUtils.htmlEncode(goodsCalDetailbean.getServiceData().getCalList().get(i).getNickname()));
                } else {
                    itemStr = itemStr.replace("itemnickname", "匿名用户");
                }
               data += itemStr;
            }
        }

        data+="'";
        LLog.v("===================================");
        m_progresswebview.getmWebView().loadUrl("javascript:initlistdata(" + data + ")");

        // In the onpublish form, the second and fourth fields show a fixed "being revealed" text,
        // the third is empty, and only numA and the end time are filled in.
        if (htmlurl.contains("onpublish")) {
            String jsdata = "javascript:initviewdata('1!1','正在揭晓....','3!3','正在揭晓....','5!5')";
            jsdata = jsdata.replace("1!1", goodsCalDetailbean.getServiceData().getNumA()).replace("3!3", "");
            jsdata = jsdata.replace("5!5", "（最后夺宝时间：" + goodsCalDetailbean.getServiceData().getEndtime() + "）");
            m_progresswebview.getmWebView().loadUrl(jsdata);
        } else {

            // In the final form, the five slots take numA, numB, the issue number as "(第N期)", the
            // lucky number and the end time, and numB or the lucky number is replaced by an empty
            // string when it is missing.
            String jsdata = "javascript:initviewdata('1!1','2!2','3!3','4!4','5!5')";
            jsdata = jsdata.replace("1!1", goodsCalDetailbean.getServiceData().getNumA());
            jsdata = jsdata.replace("3!3", "(第" + goodsCalDetailbean.getServiceData().getExpect() + "期)");
            if (Utils.isStrCanUse(goodsCalDetailbean.getServiceData().getNumB())) {
                jsdata = jsdata.replace("2!2", goodsCalDetailbean.getServiceData().getNumB());
            }else{jsdata = jsdata.replace("2!2", "");

            }
            if (Utils.isStrCanUse(goodsCalDetailbean.getServiceData().getLuckyNo())) {
                jsdata = jsdata.replace("4!4", goodsCalDetailbean.getServiceData().getLuckyNo());
            }else{jsdata = jsdata.replace("4!4", "");

            }

            jsdata = jsdata.replace("5!5", "（最后夺宝时间：" + goodsCalDetailbean.getServiceData().getEndtime() + "）");
            m_progresswebview.getmWebView().loadUrl(jsdata);
        }

    }

    class JsObject {
        @Override
        @JavascriptInterface
        public String toString() {
            return "injectedObject";
        }
    }
}

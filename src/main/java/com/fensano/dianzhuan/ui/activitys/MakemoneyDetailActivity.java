/*
 * Shows one article's detail screen. It reads the article's id, title, time, price and share data
 * from the launching Intent, then asks DataArticleModule for the article body and a "guess you
 * like" list. Both answers come back as EventBus events, which the @Subscribe methods handle. The
 * body is HTML loaded into a WebView built in code. The recommended list is inflated row by row
 * into lt_like_content, and each row can share its article or open another instance of this same
 * screen. Collecting and sharing both need an access_id saved in shared preferences, and
 * isFavirite is kept in step with the server's replies.
 */
package com.fensano.dianzhuan.ui.activitys;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fensano.base.BaseActivity;
import com.fensano.dianzhuan.EventMsg.ArticleCollectBean;
import com.fensano.dianzhuan.EventMsg.ArticleListBean;
import com.fensano.dianzhuan.EventMsg.ArticledetailBean;
import com.fensano.dianzhuan.EventMsg.ShareAppBean;
import com.fensano.dianzhuan.R;
import com.fensano.dianzhuan.data.DataArticleModule;
import com.fensano.dianzhuan.data.DataMsgLoginModule;
import com.fensano.dianzhuan.uitils.HttpRequestIterfice;
import com.fensano.dianzhuan.uitils.LLog;
import com.fensano.dianzhuan.uitils.SharePreferenceUtil;
import com.fensano.dianzhuan.uitils.Tools;
import com.fensano.dianzhuan.uitils.Utils;
import com.fensano.dianzhuan.wiget.MappShare;
import com.fensano.dianzhuan.wiget.WinToast;
import com.daimajia.swipe.SwipeLayout;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@SuppressLint("ValidFragment")
public class MakemoneyDetailActivity extends BaseActivity {

    @ViewInject(R.id.iv_common_back)
    public ImageView iv_common_back;      //返回
    @ViewInject(R.id.tv_common_title)
    public TextView tv_common_title;        //标题
    @ViewInject(R.id.iv_right)
    public ImageView iv_right;      //右边图片
    @ViewInject(R.id.tv_sctxt)
    public TextView tv_sctxt;         //收藏
    @ViewInject(R.id.ntscollview)
    public NestedScrollView ntscollview;

    /**
     * Injected from the layout, then replaced in onCreate by a WebView made in code.
     * clearWebViewResource sets it to null, which is why onResume and onPause check it first.
     */
    @ViewInject(R.id.web_view)
    public WebView web_view;
    /**
     * Copied from the Intent and shown as they are. If the extra is absent, price is null and the
     * label reads "单价：null元", because string concatenation prints null.
     */
    private String time;
    private String price;
    @ViewInject(R.id.tv_top_title1)
    public TextView tv_top_title1;
    @ViewInject(R.id.tv_price)
    public TextView tv_price;
    @ViewInject(R.id.tv_time)
    public TextView tv_time;

    @ViewInject(R.id.bn_seeall)
    public Button bn_seeall;
    @ViewInject(R.id.lt_like_content)
    public LinearLayout lt_like_content;
    @ViewInject(R.id.ft_webview)
    public FrameLayout ft_webview;
    @ViewInject(R.id.lt_shoucang)
    public LinearLayout lt_shoucang;
    /**
     * Both server requests in onCreate are sent only when this id is non-empty. It also goes with
     * every collect or uncollect request.
     */
    private String aid;//文章id
    /**
     * The "0" default is overwritten in onCreate by the "istop" extra, which is null when the
     * extra is missing. The value is passed on to ShareAppBean.
     */
    private String istop = "0";
    /**
     * Starts empty. The recommend-icon branch in onArticletypEvent runs only when this is
     * non-empty and matches an item's type.
     */
    private String gaojia_type_id = "";


    /**
     * The order matters. Extras are read before initView, because initView writes title, time and
     * price into the views. initWebview runs before getHtmlData, because the reply loads HTML into
     * web_view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html_makemoneydetail);
        // Selecting a TextView is what lets marquee ellipsizing scroll, so the toolbar title gets
        // marked selected once 1500 ms have passed.
        tv_common_title.postDelayed(new Runnable() {
            @Override
            public void run() {
                tv_common_title.setSelected(true);
            }
        }, 1500);

        // This replaces the injected web_view with one built on this screen, which is then added to
        // ft_webview by code, so the page's own dialogs have a window. Every later web_view call
        // uses this instance.
        web_view = new WebView(this);
        web_view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ft_webview.addView(web_view);
        title = getIntent().getStringExtra("title");
        shrepicUrl = getIntent().getStringExtra("shrepicUrl");
        aid = getIntent().getStringExtra("id");
        time = getIntent().getStringExtra("time");
        price = getIntent().getStringExtra("price");
        istop = getIntent().getStringExtra("istop");
        type_id = getIntent().getStringExtra("type_id");
        setTitleWithBack("");
        initView();
        initWebview();
        // With an empty or missing id, nothing is requested, and the screen keeps only what
        // initView filled in from the extras.
        if (Utils.isStrCanUse(aid)) {
            getHtmlData();
            getLikelist();
        }

    }

    /**
     * Forwards the activity lifecycle to the WebView so its page is paused and resumed along with
     * the screen. Once destroy has run, web_view is null and these calls are skipped.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (web_view != null) {
            web_view.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (web_view != null) {
            web_view.onPause();
        }
    }

    /**
     * Releases the WebView and the image memory before super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        clearWebViewResource();
        clearImageMem();
        super.onDestroy();
    }

    /**
     * clearMemCache empties xUtils' shared in-memory image cache, not only this screen's images.
     * Any exception is printed and ignored.
     */
    private void clearImageMem() {
        try {
            x.image().clearMemCache();
            lt_like_content.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Detaches the WebView from its parent, clears its history, destroys it and drops the
     * reference. Any exception, for example a null parent making the cast call fail, is printed,
     * and the remaining steps are skipped.
     */
    public void clearWebViewResource() {
        try {
            if (web_view != null) {
                LLog.v("Clear webview's resources");
                web_view.removeAllViews();
                ((ViewGroup) web_view.getParent()).removeView(web_view);
                web_view.setTag(null);
                web_view.clearHistory();
                web_view.destroy();
                web_view = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String title;
    private String shrepicUrl;
    private String type_id;
    /**
     * Set just before each onShareClick call, by the header share button or by a list row's share
     * button. onShareClick shares whatever is stored here at that moment.
     */
    private ShareAppBean appSharebean;

    private void initView() {
        // The thumbnails for the list rows: decoded at 80×60 dp, with 5 dp rounded corners,
        // center-cropped, and showing logo_hui while they load.
        mimageOptions = new ImageOptions.Builder()
                .setSize(DensityUtil.dip2px(80), DensityUtil.dip2px(60))
                .setRadius(DensityUtil.dip2px(5))
                .setAutoRotate(true)
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setLoadingDrawableId(R.mipmap.logo_hui)
                .build();
        tv_top_title1.setText(title);
        tv_time.setText(time);
        tv_price.setText("单价：" + price + "元");
        iv_right.setImageResource(R.drawable.beauty_item_favorite);
        iv_right.setVisibility(View.VISIBLE);
        // Recomputed on every layout pass, so the scroll threshold follows the heading's height as
        // its text wraps or changes.
        tv_top_title1.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Worked example: a 120 px heading at density 3 gives 120 + 48 = 168. Any scrollY
                // above 168 then counts as "past the heading".
                stitleToTopHeight = tv_top_title1.getMeasuredHeight() + DensityUtil.dip2px(16);
                LLog.v("=============" + tv_top_title1.getMeasuredHeight());
            }
        });
        // Shows the title in the toolbar only once the article heading has scrolled out of view,
        // and clears it again when the user scrolls back above the threshold.
        ntscollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            // A field of this listener object, so its value carries from one scroll callback to
            // the next. It is reset to 0 whenever the view is back above the threshold.
            int alpha = 0;

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY <= stitleToTopHeight) {
                    tv_common_title.setText("");
                    alpha = 0;
                    count = 0;
                } else {
                    // The count gate means the title and alpha are set only on the first scroll
                    // event past the threshold. Later events do nothing until a scroll back above
                    // the threshold resets count to 0.
                    if (count == 0) {
                        count++;
                        tv_common_title.setText(title);
                        if (alpha <= 255) {
                            alpha += 2;
                            tv_common_title.setAlpha(alpha);
                        }

                    }
                }
            }
        });

    }

    /**
     * When the toolbar is showing a title (the user had scrolled past the heading), this copies it
     * into the heading and toasts it. An empty or blank toolbar title leads to no action.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (("" + tv_common_title.getText().toString().trim()).equals("")) {

        } else {
            tv_top_title1.setText(tv_common_title.getText().toString());
            WinToast.makeText(this, tv_top_title1.getText());
        }
    }

    /**
     * The reply arrives later, as an ArticledetailBean in onArticleEvent. This method is also
     * called again after a session-timeout re-login.
     */
    public void getHtmlData() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("aid", aid);
        new DataArticleModule(mcontext).doarticledetailData(paramsMap);
    }

    /**
     * Mirrors the server's is_collection flag. onRightClick reads it to choose between collect and
     * uncollect, and onCollectEvent flips it.
     */
    private boolean isFavirite = false;   //是否收藏,服务器返回数据

    /**
     * Handles the article-detail reply. There are three outcomes: normal data fills the page, an
     * expired session logs in again and repeats the request, and any other failure is passed to
     * dealErrorMsg. Exceptions are printed and ignored.
     */
    @Subscribe
    public void onArticleEvent(ArticledetailBean bean) {
        try {
            if (bean.isDataNormal()) {

                onLoadComplete();
                // Only the exact string "1" counts as collected. Null, empty or any other value
                // shows the uncollected state.
                if (Utils.isStrCanUse(bean.getServiceData().getIs_collection()) && bean.getServiceData().getIs_collection().equals("1")) {
                    isFavirite = true;
                    iv_right.setImageResource(R.drawable.beauty_item_favorited);
                    tv_sctxt.setText("已收藏");
                } else {
                    isFavirite = false;
                    iv_right.setImageResource(R.drawable.beauty_item_favorite);
                    tv_sctxt.setText("收藏");
                    tv_sctxt.setTextColor(getResources().getColor(R.color.text_gray1));
                }
                // A null base URL means the HTML has no origin of its own. Tools.getHtmlData turns
                // the server's content string into the page that is loaded.
                web_view.loadDataWithBaseURL(null, Tools.getHtmlData(bean.getServiceData().getContent()), "text/html", "utf-8", null);
                bn_seeall.setVisibility(View.GONE);
                // Expands the container to full height, the same as tapping "see all", so the
                // whole article is visible without pressing the button.
                ViewGroup.LayoutParams lp = ft_webview.getLayoutParams();
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                ft_webview.setLayoutParams(lp);
            } else if (bean.isLoginSessionTimeOutError()) {
                // After a successful re-login, getHtmlData runs again, and its reply comes back
                // through this same handler.
                new DataMsgLoginModule(mcontext).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                    @Override
                    public void onloginSucess() {
                        getHtmlData();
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
     * Shows the login dialog instead of carrying out the action. It is used by both collecting and
     * sharing when no login is stored.
     */
    private void intentTodoLogin() {
        Tools.showLoginDia(mcontext, "提示", "登录才可以赚钱哦");
    }

    private static final String DetailPos = "-10";   //详情页像你喜欢的位置都是-10

    /**
     * Shares the current article using the data from the launching Intent, with position 0.
     */
    @Event(value = R.id.iv_f1menu, type = View.OnClickListener.class)
    private void onF1menuClick(View v) {
        appSharebean = new ShareAppBean(aid, title, istop, shrepicUrl);
        appSharebean.setPos(0);
        onShareClick();
    }

    /**
     * Without a stored access_id, this only shows the login prompt. Otherwise it sends the
     * uncollect or collect request, depending on isFavirite, using aid and type_id.
     */
    @Event(value = R.id.iv_right, type = View.OnClickListener.class)
    private void onRightClick(View v) {
        String access_id = SharePreferenceUtil.getSharedStringData(mcontext, "access_id");
        if (!Utils.isStrCanUse(access_id)) {
            intentTodoLogin();
        } else {

            if (isFavirite) {   //已经收藏，取消收藏
                Map<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("aid", aid);
                paramsMap.put("type_id", type_id);
                // The loading indicator shown here is hidden in onCollectEvent, whether the reply
                // succeeds or fails.
                onLoading();
                new DataArticleModule(mcontext).doquxiaoarticleCollect(paramsMap);
            } else {
                Map<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("aid", aid);
                paramsMap.put("type_id", type_id);
                onLoading();
                new DataArticleModule(mcontext).doarticleCollection(paramsMap);
            }
        }
    }

    /**
     * onLoadComplete runs first, so the indicator from onRightClick is hidden even when the reply
     * carries an error.
     */
    @Subscribe
    public void onCollectEvent(ArticleCollectBean bean) {
        try {
            onLoadComplete();
            if (bean.isDataNormal()) {
                // The flag is flipped, not read from the reply. This stays correct only while each
                // reply matches one request sent from the current isFavirite value. For example,
                // false leads to a collect request, success makes it true, and the button shows
                // "已收藏".
                isFavirite = !isFavirite;
                if (isFavirite) {//重新收藏
                    iv_right.setImageResource(R.drawable.beauty_item_favorited);
                    tv_sctxt.setText("已收藏");
                    WinToast.toast(mcontext, "收藏成功");
                } else { //取消收藏
                    iv_right.setImageResource(R.drawable.beauty_item_favorite);
                    tv_sctxt.setText("收藏");
                    WinToast.toast(mcontext, "取消收藏成功");
                }
            } else {
                bean.dealErrorMsg(mcontext);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sharing needs two stored values: a non-empty access_id and a non-empty SHAREMODE. If either
     * is missing, the login prompt appears instead.
     */
    private void onShareClick() {
        if (mcontext != null) {
            String access_id = SharePreferenceUtil.getSharedStringData(mcontext, "access_id");
            if (!Utils.isStrCanUse(access_id)) {
                intentTodoLogin();
            } else {
                String shareMode = SharePreferenceUtil.getSharedStringData(mcontext, "SHAREMODE");
                if (!Utils.isStrCanUse(shareMode)) {
                    intentTodoLogin();
                } else {
                    // MappShare reports when it starts and stops work through these callbacks,
                    // which map onto this screen's loading indicator.
                    MappShare mshare = new MappShare(mcontext);
                    mshare.setMloading(new MappShare.ShareLodingIt() {
                        @Override
                        public void monLoading() {
                            LLog.v("============makeMoney======monLoading========");
                            onLoading();
                        }

                        @Override
                        public void dismisLoading() {
                            LLog.v("============makeMoney======dismisLoading========");
                            onLoadComplete();
                        }
                    });
                    mshare.share(appSharebean);
                }
            }
        }
    }

    /**
     * Forwards the result to UMShareAPI, so a share done in another app can report its outcome
     * back to the share SDK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult( requestCode,  resultCode,  data);
        UMShareAPI.get(mcontext).onActivityResult(requestCode,resultCode,data);

    }

    /**
     * Sets up JavaScript, DOM storage, zoom, caching and mixed content, then installs the clients
     * that handle link taps, the loading indicator and page dialogs.
     */
    public void initWebview() {
        // WebView timers are process-wide, so this resumes JavaScript timers for every WebView in
        // the app, not only this one.
        web_view.resumeTimers();
        WebSettings webSettings = web_view.getSettings();
        //支持javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
//设置可以支持缩放
        webSettings.setSupportZoom(true);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webSettings.setAppCacheEnabled(true);//网页缓存
//设置localStorage可以被使用
        webSettings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed-content mode exists only from API 21 on. It lets an HTTPS page load HTTP
            // resources.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        web_view.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains("mqqwpa://im/chat")) {//QQ聊天链接交给QQ打开
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        // Steps the WebView back once the chat link has been handed off. If no app
                        // can take the link, startActivity throws, and the catch shows the "QQ not
                        // installed or too old" toast instead.
                        web_view.goBack();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        WinToast.toast(mcontext, "您还未安装QQ或QQ版本太低");
                    }
                } else {
                    view.loadUrl(url);
                }
                // Returning true for every URL means the WebView never navigates on its own; each
                // load goes through the branch above.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Every page start shows the loading indicator, and onPageFinished hides it again.
                // The same happens for links loaded in place.
                onLoading();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                onLoadComplete();
                LLog.v("-------------onPageFinished------------------");
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                LLog.v("-------------onReceivedError------------------");
            }
        });
        // A WebChromeClient must be set for the page's JavaScript alert, confirm and prompt
        // dialogs to appear. Each override here returns the default behaviour.
        web_view.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });

    }

    private LayoutInflater layouflater;
    private ImageOptions mimageOptions;
    /**
     * The "page" value from the last list reply. It is sent with the next request, so a refresh
     * asks for the page the server named.
     */
    private String likeListBeforePage = "";
    /**
     * Static, so every open instance of this screen shares it. That includes instances opened from
     * a list row.
     */
    private static int count = 0;  //实现滑动动画

    /**
     * Height of the heading plus 16 dp, in pixels. It stays 0 until the first layout pass, so
     * before then any positive scroll counts as past the heading.
     */
    private int stitleToTopHeight = 0;

    /**
     * The reply arrives later, as an ArticleListBean in onArticletypEvent. "page" is sent only
     * after an earlier reply has supplied one.
     */
    private void getLikelist() {    //获取你喜欢的数据
        Map<String, Object> paramsMap = new HashMap<>();
        if (Utils.isStrCanUse(likeListBeforePage)) {
            paramsMap.put("page", likeListBeforePage);
        }
        paramsMap.put("type", "2"); //type 2＝＞猜你喜欢
        // DetailPos tags the request. The reply carries it back as its position, which lets
        // onArticletypEvent ignore list events meant for other screens.
        new DataArticleModule(mcontext).dogetarticleRecmendData(paramsMap, DetailPos);
    }

    /**
     * Sends the request again with the saved page, and the rows are rebuilt when the reply
     * arrives.
     */
    @Event(value = R.id.rl_like_refresh, type = View.OnClickListener.class)
    private void onlikeRefreshClick(View v) {
        getLikelist();
    }

    /**
     * The last list reply. The row click handlers read from it at click time, using each row's
     * index.
     */
    private ArticleListBean likeBotomBean = null;   //文章列表信息

    /**
     * Handles the "guess you like" reply. Each article becomes one inflated row with title, read
     * count, price and thumbnail, plus share and open actions, all added to lt_like_content.
     */
    @Subscribe
    public void onArticletypEvent(ArticleListBean bean) {
        try {
            //获取猜你喜欢位置
            if (!DetailPos.equals(bean.getPositon())) {
                return;
            }

            // Stored before isDataNormal is checked, so an error reply also replaces the saved
            // page and likeBotomBean.
            likeListBeforePage = bean.getServiceData().getPage();
            likeBotomBean = bean;
            if (bean.isDataNormal()) {
                layouflater = LayoutInflater.from(this);
                // Old rows are cleared first, so each reply replaces the list instead of adding to
                // it.
                lt_like_content.removeAllViews();
                for (int i = 0; i < bean.getServiceData().getListArticle().size(); i++) {
                    // The final copy of the loop index lets each row's listeners look up their own
                    // article in likeBotomBean.
                    final int postition = i;
                    View view1 = layouflater.inflate(R.layout.fragment2_item, null);
                    SwipeLayout swipeLayout = (SwipeLayout) view1.findViewById(R.id.swipe);
                    TextView tv_name = (TextView) view1.findViewById(R.id.tv_name);
                    TextView tv_reanum = (TextView) view1.findViewById(R.id.tv_reanum);
                    TextView tv_pubtime = (TextView) view1.findViewById(R.id.tv_pubtime);
                    TextView tv_money = (TextView) view1.findViewById(R.id.tv_money);
                    TextView bn_share2 = (Button) view1.findViewById(R.id.bn_share2);
                    ImageView iv_img = (ImageView) view1.findViewById(R.id.iv_img);
                    LinearLayout lt_view = (LinearLayout) view1.findViewById(R.id.lt_view);
                    // Removes the swipe layout's drag edges, so rows do not swipe.
                    swipeLayout.clearDragEdge();
                    // A top value of exactly "1" puts the pinned icon in front of the title. If it
                    // is null, this call throws, the outer catch stops the loop, and any rows not
                    // yet built are never added.
                    if (bean.getServiceData().getListArticle().get(i).getTop().equals("1")) {
                        try {
                            Drawable drawable = mcontext.getResources().getDrawable(R.drawable.zhiding);
                            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                            ImageSpan imgSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                            // The six-character placeholder "icon  " is fully covered by the span
                            // (0 to 6), so only the drawable shows. The title follows after one
                            // more space.
                            SpannableString spanString = new SpannableString("icon  ");
                            spanString.setSpan(imgSpan, 0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            tv_name.setText(spanString);
                            tv_name.append(" " + bean.getServiceData().getListArticle().get(i).getTitle());
                        } catch (Exception e) {
                            e.printStackTrace();
                            tv_name.setText(bean.getServiceData().getListArticle().get(i).getTitle());
                        }
                    } else {
                        //高价推荐
                        if (Utils.isStrCanUse(gaojia_type_id) && bean.getServiceData().getListArticle().get(i).getType().equals(gaojia_type_id)) {
                            try {
                                Drawable drawable = mcontext.getResources().getDrawable(R.drawable.recommend);
                                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                                ImageSpan imgSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                                SpannableString spanString = new SpannableString("icon  ");
                                spanString.setSpan(imgSpan, 0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                tv_name.setText(spanString);
                                tv_name.append(" " + bean.getServiceData().getListArticle().get(i).getTitle());
                            } catch (Exception e) {
                                e.printStackTrace();
                                tv_name.setText(bean.getServiceData().getListArticle().get(i).getTitle());
                            }
                        } else {
                            tv_name.setText(bean.getServiceData().getListArticle().get(i).getTitle());
                        }

                    }

                    tv_reanum.setText("阅读:" + bean.getServiceData().getListArticle().get(i).getPv());
                    try {
                        // The parse only checks the value. "0.5" becomes "0.5元", while "abc" or
                        // null throws and leaves the price blank.
                        Float.parseFloat(bean.getServiceData().getListArticle().get(i).getType_pp());
                        tv_money.setText(bean.getServiceData().getListArticle().get(i).getType_pp() + "元");
                    } catch (Exception e) {
                        e.printStackTrace();
                        tv_money.setText("");
                    }

                    try {
                        // The "[weixin]" marker is removed before the URL is encoded and bound. On
                        // failure, the row keeps the loading placeholder.
                        String url = bean.getServiceData().getListArticle().get(i).getPic().replace("[weixin]", "");
                        String url2 = Utils.encodeUrl(url);
                        x.image().bind(iv_img, url2, mimageOptions);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // Builds the share data from this row's article, with position 0 and the
                    // picture URL stripped of the "[weixin]" marker, then uses the same
                    // login-checked path as the header share button.
                    bn_share2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (likeBotomBean != null) {
                                appSharebean = new ShareAppBean(likeBotomBean.getServiceData().getListArticle().get(postition).getAid(), likeBotomBean.getServiceData().getListArticle().get(postition).getTitle(), likeBotomBean.getServiceData().getListArticle().get(postition).getTop(), likeBotomBean.getServiceData().getListArticle().get(postition).getPic().replace("[weixin]", ""));
                                appSharebean.setPos(0);
                                onShareClick();
                            }
                        }
                    });


                    //跳到详情页面
                    lt_view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //1.跳到activity
                            Intent inxtY = new Intent(mcontext, MakemoneyDetailActivity.class);
                            // The extras use the same keys onCreate reads, so tapping a row opens
                            // a new detail screen for that article on top of this one.
                            inxtY.putExtra("type_id", likeBotomBean.getServiceData().getListArticle().get(postition).getType());
                            inxtY.putExtra("id", likeBotomBean.getServiceData().getListArticle().get(postition).getAid());
                            inxtY.putExtra("istop", likeBotomBean.getServiceData().getListArticle().get(postition).getTop());
                            inxtY.putExtra("title", likeBotomBean.getServiceData().getListArticle().get(postition).getTitle());
                            inxtY.putExtra("shrepicUrl", likeBotomBean.getServiceData().getListArticle().get(postition).getPic().replace("[weixin]", ""));
                            try {
                                // The item's day is converted and formatted for the new screen. If
                                // that fails, an empty time is passed instead.
                                inxtY.putExtra("time", Tools.formatTime(Tools.ConverToDate(likeBotomBean.getServiceData().getListArticle().get(postition).getDay())));
                            } catch (Exception e) {
                                e.printStackTrace();
                                inxtY.putExtra("time", "");
                            }


                            inxtY.putExtra("price", likeBotomBean.getServiceData().getListArticle().get(postition).getType_pp());
                            startActivity(inxtY);
                        }
                    });
                    // Rows are added in list order, so the row at index i is article i in
                    // likeBotomBean.
                    lt_like_content.addView(view1);
                }

            } else {
                // A non-normal reply has its error handled, and the old rows are left as they
                // were.
                bean.dealErrorMsg(mcontext);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets the article container fill its parent and hides the button. It has the same effect as
     * the success path in onArticleEvent.
     */
    @Event(value = R.id.bn_seeall, type = View.OnClickListener.class)
    private void onbn_seeallClick(View v) {
        ViewGroup.LayoutParams lp = ft_webview.getLayoutParams();
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        ft_webview.setLayoutParams(lp);
        // The WebView's parent is a FrameLayout, so it is given FrameLayout.LayoutParams that
        // match both width and height.
        web_view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bn_seeall.setVisibility(View.GONE);
        LLog.v("==========" + ft_webview.getLayoutParams().height + "==========" + web_view.getLayoutParams().height);
    }
}

/*
 * Shows an invitation page in a WebView and shares it to WeChat. onCreate reads url and title from
 * the intent, enables JavaScript and loads the page. The share button wraps the same url and title
 * in a UMeng UMWeb with the app logo as the thumbnail and sends it through a ShareAction. The
 * callbacks show a toast on start, success, error and cancel.
 */
package com.fensano.dianzhuan.ui.activitys;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fensano.base.BaseActivity;
import com.fensano.dianzhuan.R;
import com.fensano.dianzhuan.wiget.WinToast;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 微信收徒：显示邀请页，分享到微信
 */
public class ShoutuWeixinActivity extends BaseActivity {
    @ViewInject(R.id.web_view)
    public WebView web_view;

    private String url;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoutuweixin);
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        setTitleWithBack(title != null ? title : "微信收徒");
        web_view.getSettings().setJavaScriptEnabled(true);
        // Setting a plain WebViewClient keeps link taps inside this WebView instead of passing
        // them to a browser.
        web_view.setWebViewClient(new WebViewClient());
        web_view.loadUrl(url);
    }

    @Event(value = R.id.bn_share, type = View.OnClickListener.class)
    private void onShareClick(View v) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setThumb(new UMImage(this, R.mipmap.logo));
        // The title is also used as the description because no separate text is passed in.
        web.setDescription(title);
        // The target is fixed to SHARE_MEDIA.WEIXIN. The callbacks below only show toasts and
        // change no state.
        new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        WinToast.toast(mcontext, "正在分享....");
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        WinToast.toast(mcontext, "分享成功");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        WinToast.toast(mcontext, "分享失败");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        WinToast.toast(mcontext, "分享已取消");
                    }
                }).share();
    }
}

/*
 * Stacks a thin horizontal progress bar above a WebView that fills the rest of a vertical layout.
 * initWebview must be called before loading, because it installs the clients that feed load
 * progress into the bar and hide the bar when a page finishes. isShowMprogress decides whether
 * progress updates may show the bar. An optional listener is told each time a page finishes.
 */
package com.fensano.dianzhuan.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.fensano.dianzhuan.uitils.Tools;

/**
 * 带进度条的WebView
 */
public class ProgressWebView extends LinearLayout {
    private ProgressBar mprogress;
    private WebView mWebView;
    private boolean isShowMprogress = true;
    private PageFinishInter mpagerfisher;

    public interface PageFinishInter {
        void pagefinih();
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mprogress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mprogress.setMax(100);
        // The bar is 3dp high. At density 2 that is 3 * 2 = 6 pixels, and the int cast drops any
        // fraction, so density 1.5 gives 4 pixels.
        addView(mprogress, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (3 * getResources().getDisplayMetrics().density)));
        mWebView = new WebView(context);
        addView(mWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void initWebview() {
        WebSettings settings = mWebView.getSettings();
        // JavaScript and DOM storage are enabled for every page loaded in this view.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // A finished page hides the bar whatever isShowMprogress says, then notifies the
                // listener if one is set.
                mprogress.setVisibility(GONE);
                if (mpagerfisher != null) {
                    mpagerfisher.pagefinih();
                }
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mprogress.setProgress(newProgress);
                // The bar shows only while progress is below 100 and showing is enabled. For
                // example, progress 40 shows it and 100 hides it.
                mprogress.setVisibility(isShowMprogress && newProgress < 100 ? VISIBLE : GONE);
            }
        });
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    public void loadData(String data) {
        // The markup is loaded as UTF-8 HTML with a null base URL, so the document's base becomes
        // about:blank and relative links have nothing to resolve against.
        mWebView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
    }

    public String getHtmlData(String bodyHTML) {
        // Wraps a body fragment into a full page through Tools.getHtmlData. The result is not
        // loaded here; pass it to loadData.
        return Tools.getHtmlData(bodyHTML);
    }

    public WebView getmWebView() {
        return mWebView;
    }

    public void setShowMprogress(boolean showMprogress) {
        isShowMprogress = showMprogress;
        // Visibility changes at once as well as for later updates, so turning the bar on during a
        // load shows it before the next progress event.
        mprogress.setVisibility(showMprogress ? VISIBLE : GONE);
    }

    public void setMpagerfisher(PageFinishInter mpagerfisher) {
        this.mpagerfisher = mpagerfisher;
    }
}

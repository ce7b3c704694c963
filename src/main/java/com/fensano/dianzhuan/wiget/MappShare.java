/*
 * Shares an article link to WeChat through the Umeng share SDK and reports a successful share to
 * the server. share first checks two stored preferences and, if either is unusable, shows a login
 * dialog and stops. Otherwise it starts the optional loading callback, builds the web card and
 * launches the share. Each of the three completion callbacks hides the loading callback through
 * dismiss and shows a toast, and only the success path posts the article id through DataHomeSet.
 */
package com.fensano.dianzhuan.wiget;

import android.app.Activity;
import android.content.Context;

import com.fensano.dianzhuan.EventMsg.ShareAppBean;
import com.fensano.dianzhuan.R;
import com.fensano.dianzhuan.data.DataHomeSet;
import com.fensano.dianzhuan.uitils.SharePreferenceUtil;
import com.fensano.dianzhuan.uitils.Tools;
import com.fensano.dianzhuan.uitils.Utils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.HashMap;
import java.util.Map;

/**
 * 分享文章到微信，分享后上报
 */
public class MappShare {
    private Context mcontext;
    private ShareLodingIt mloading;

    public interface ShareLodingIt {
        void monLoading();

        void dismisLoading();
    }

    public MappShare(Context context) {
        mcontext = context;
    }

    public void setMloading(ShareLodingIt mloading) {
        this.mloading = mloading;
    }

    public void share(final ShareAppBean bean) {
        // Both access_id and SHAREMODE must pass Utils.isStrCanUse. Returning here happens before
        // monLoading, so no dismissLoading is owed.
        if (!Utils.isStrCanUse(SharePreferenceUtil.getSharedStringData(mcontext, "access_id"))
                || !Utils.isStrCanUse(SharePreferenceUtil.getSharedStringData(mcontext, "SHAREMODE"))) {
            Tools.showLoginDia(mcontext, "提示", "登录才可以赚钱哦");
            return;
        }
        if (mloading != null) mloading.monLoading();
        UMWeb web = new UMWeb(Utils.BaseNewShareUrl + "article?aid=" + bean.getAid());
        web.setTitle(bean.getTitle());
        // Falls back to the bundled logo when the article has no usable picture URL.
        web.setThumb(Utils.isStrCanUse(bean.getPicUrl()) ? new UMImage(mcontext, bean.getPicUrl()) : new UMImage(mcontext, R.mipmap.logo));
        web.setDescription(bean.getTitle());
        // The context is cast to Activity here, so a MappShare built from a non-Activity context
        // throws ClassCastException at this point.
        new ShareAction((Activity) mcontext).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                dismiss();
                WinToast.toast(mcontext, "分享成功");
                Map<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("aid", bean.getAid());
                new DataHomeSet(mcontext).saveShareInfo(paramsMap);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                dismiss();
                WinToast.toast(mcontext, "分享失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                dismiss();
                WinToast.toast(mcontext, "分享已取消");
            }
        }).share();
    }

    private void dismiss() {
        if (mloading != null) mloading.dismisLoading();
    }
}

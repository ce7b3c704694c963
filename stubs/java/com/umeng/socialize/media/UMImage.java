// Stand-in for the UMeng share SDK's UMImage: the thumbnail's address (a picture URL, or the app resource).
package com.umeng.socialize.media;

import android.content.Context;
import android.net.Uri;

public class UMImage {
    private final Uri uri;

    public UMImage(Context context, int resId) {
        uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + resId);
    }

    public UMImage(Context context, String url) {
        uri = Uri.parse(url);
    }

    public Uri toUri() {
        return uri;
    }
}

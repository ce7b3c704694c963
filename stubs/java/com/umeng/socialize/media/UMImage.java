// Stand-in for the UMeng share SDK's UMImage (a thumbnail; the system share sheet takes text only).
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, int resId) {
    }
}

/*
 * A horizontal download progress dialog that touches outside cannot dismiss. The cancel button and
 * a back-key cancel both end in the cancel listener, which forwards to the optional
 * OnProgressCancel callback.
 */
package com.fensano.dianzhuan.wiget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

/**
 * 下载进度框，取消时通知下载方
 */
public class MdowloadProgressDia extends ProgressDialog {
    private OnProgressCancel mprogressCancel;

    public interface OnProgressCancel {
        void onProgressCancel();
    }

    public MdowloadProgressDia(Activity context) {
        super(context);
        setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        setMessage("正在下载...");
        setCanceledOnTouchOutside(false);
        setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // cancel rather than dismiss is used so the OnCancelListener below runs, and that
                // listener is what notifies the caller.
                cancel();
            }
        });
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mprogressCancel != null) mprogressCancel.onProgressCancel();
            }
        });
    }

    public void setMprogressCancel(OnProgressCancel mprogressCancel) {
        this.mprogressCancel = mprogressCancel;
    }
}

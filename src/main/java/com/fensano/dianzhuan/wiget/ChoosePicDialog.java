/*
 * Builds a two-item chooser once, in the constructor, and hands the choice to EasyImage: item 0
 * opens the camera and any other item opens the gallery, both with type 0. The picked image comes
 * back through the given activity's result handling, not through this class.
 */
package com.fensano.dianzhuan.wiget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import pl.aprilapps.easyphotopicker.EasyImage;

/**
 * 选择头像：拍照或相册
 */
public class ChoosePicDialog {
    private final AlertDialog mdialog;

    public ChoosePicDialog(final Activity activity) {
        mdialog = new AlertDialog.Builder(activity).setItems(new String[]{"拍照", "相册"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    EasyImage.openCamera(activity, 0);
                } else {
                    EasyImage.openGallery(activity, 0);
                }
            }
        }).setNegativeButton("取消", null).create();
    }

    public void show() {
        mdialog.show();
    }
}

/*
 * A configurable confirm dialog built as a DialogFragment. Callers create it with
 * GetFragmetDiacommon and set the title, text, alignment, button labels and positive-click
 * listener through setters before showing it. onCreateDialog reads those fields only when it
 * builds the dialog, so each setting must be in place by then.
 */
package com.fensano.dianzhuan.wiget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 通用提示框：标题、内容、确定和取消按钮
 */
public class DiaFragCommon extends DialogFragment {
    private boolean ismust;
    private int contentGravty = Gravity.CENTER;
    /**
     * The positive label has a fixed default. The negative label defaults to null, which leaves
     * the cancel button out.
     */
    private String diaTitleMsg, conetnMsg, btnnegTitle, btnpositiveTitle = "确定";
    private DialogPosClickListener mdiaPoslistner;

    public interface DialogPosClickListener {
        void doPositiveClick();
    }

    /**
     * @param ismust 为 true 时只有确定按钮
     */
    public static DiaFragCommon GetFragmetDiacommon(boolean ismust) {
        DiaFragCommon dia = new DiaFragCommon();
        dia.ismust = ismust;
        return dia;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        TextView content = new TextView(getActivity());
        // The padding is 20dp on every side: 40 pixels at density 2 and 30 at density 1.5.
        int pad = (int) (20 * getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, pad);
        content.setGravity(contentGravty);
        content.setText(conetnMsg);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle(diaTitleMsg).setView(content)
                .setPositiveButton(btnpositiveTitle, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With no listener set, the positive button only closes the dialog.
                        if (mdiaPoslistner != null) mdiaPoslistner.doPositiveClick();
                    }
                });
        // A cancel button appears only when ismust is false and a negative label was set, and it
        // only dismisses.
        if (!ismust && btnnegTitle != null) builder.setNegativeButton(btnnegTitle, null);
        return builder.create();
    }

    public void setContentGravty(int contentGravty) {
        // Accepts any Gravity value; the text is centred unless this is called.
        this.contentGravty = contentGravty;
    }

    public void setdiaTitleMsg(String diaTitleMsg) {
        this.diaTitleMsg = diaTitleMsg;
    }

    public void setConetnMsg(String conetnMsg) {
        this.conetnMsg = conetnMsg;
    }

    public void setBtnnegTitle(String btnnegTitle) {
        this.btnnegTitle = btnnegTitle;
    }

    public void setBtnpositiveTitle(String btnpositiveTitle) {
        this.btnpositiveTitle = btnpositiveTitle;
    }

    public void setMdiaPoslistner(DialogPosClickListener mdiaPoslistner) {
        // The listener runs only on a positive-button click, and the dialog then dismisses itself.
        this.mdiaPoslistner = mdiaPoslistner;
    }
}

/*
 * Shows a QR code for the invitation link the server returns. initData requests the link and shows
 * loading. When the reply has a usable apprentice_url, onEvent sets the title text and draws the
 * URL as a 240dp square bitmap built by createQrcode. A session timeout logs in again and calls
 * initData again.
 */
package com.fensano.dianzhuan.ui.activitys;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.fensano.base.BaseActivity;
import com.fensano.dianzhuan.EventMsg.ShoutuInitBean;
import com.fensano.dianzhuan.R;
import com.fensano.dianzhuan.data.DataMsgLoginModule;
import com.fensano.dianzhuan.data.DataShoutu;
import com.fensano.dianzhuan.uitils.HttpRequestIterfice;
import com.fensano.dianzhuan.uitils.Utils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.common.util.DensityUtil;
import org.xutils.view.annotation.ViewInject;

/**
 * 二维码收徒：邀请链接的二维码
 */
public class ShoutuActivity extends BaseActivity {
    @ViewInject(R.id.iv_qrcode)
    public ImageView iv_qrcode;
    @ViewInject(R.id.tv_qrtitle)
    public TextView tv_qrtitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoutu);
        setTitleWithBack("二维码收徒");
        initData();
    }

    private void initData() {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        new DataShoutu(mcontext).getShoutuInit(paramsMap);
        onLoading();
    }

    @Subscribe
    public void onEvent(ShoutuInitBean bean) {
        try {
            onLoadComplete();
            if (bean.isDataNormal()) {
                // With no usable URL, the image and title stay empty.
                if (Utils.isStrCanUse(bean.getServiceData().getApprentice_url())) {
                    tv_qrtitle.setText(bean.getServiceData().getApprentice_title());
                    // DensityUtil.dip2px turns 240dp into pixels for the screen's density, so at a
                    // density of 2 the bitmap is about 480 px square.
                    iv_qrcode.setImageBitmap(createQrcode(bean.getServiceData().getApprentice_url(), DensityUtil.dip2px(240)));
                }
            } else if (bean.isLoginSessionTimeOutError()) {
                new DataMsgLoginModule(mcontext).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                    @Override
                    public void onloginSucess() {
                        initData();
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
     * Encodes content with ZXing's QRCodeWriter into a size-by-size BitMatrix, then copies it into
     * an ARGB_8888 bitmap with set modules black and all other cells white. A WriterException from
     * encoding ends up in the caller's catch.
     */
    private static Bitmap createQrcode(String content, int size) throws WriterException {
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size);
        // The array is row-major, with index y*size+x, so with size 480 the point (2,1) is index
        // 482. The array holds 230,400 ints, about 900 KB.
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
    }
}

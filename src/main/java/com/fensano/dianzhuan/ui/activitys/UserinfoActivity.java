/*
 * Shows and edits the signed-in user's profile: nickname, ID, login phone, withdrawal phone,
 * Alipay account and head photo. onCreate fills ID and login phone from shared preferences, builds
 * the photo options, shows lt_inof only when launched with isfromNesSettion set, and asks for
 * storage and camera permissions. Every onResume sends two requests whose replies arrive as
 * GetMoneyInitBean and EditUserinfoInitBean events. Those handlers fill the rows and record
 * ishaveNicheng and bindphoneStr, which the row click handlers later read to choose their intent
 * extras. A picked photo comes back through onActivityResult, is cropped square, then scaled and
 * uploaded by uploadImagPhoto.
 */
package com.fensano.dianzhuan.ui.activitys;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fensano.base.BaseActivity;
import com.fensano.base.BaseRequestCallBack;
import com.fensano.base.XHttpUtils;
import com.fensano.dianzhuan.EventMsg.EditUserinfoInitBean;
import com.fensano.dianzhuan.EventMsg.GetMoneyInitBean;
import com.fensano.dianzhuan.EventMsg.UploadHeadUrlBean;
import com.fensano.dianzhuan.R;
import com.fensano.dianzhuan.data.DataGetmoney;
import com.fensano.dianzhuan.data.DataMsgLoginModule;
import com.fensano.dianzhuan.ui.yiyuan.act.AddrManageActivity;
import com.fensano.dianzhuan.uitils.HttpRequestIterfice;
import com.fensano.dianzhuan.uitils.LLog;
import com.fensano.dianzhuan.uitils.SharePreferenceUtil;
import com.fensano.dianzhuan.uitils.Tools;
import com.fensano.dianzhuan.uitils.Utils;
import com.fensano.dianzhuan.wiget.ChoosePicDialog;
import com.fensano.dianzhuan.wiget.WinToast;
import com.soundcloud.android.crop.Crop;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.common.util.DensityUtil;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

import rapid.decoder.BitmapDecoder;

public class UserinfoActivity extends BaseActivity {
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult matches on the same
     * value.
     */
    private static final int STORAGE_PERMISSIONS = 4;

    /**
     * Built once in onCreate and reused for both the server photo and a freshly uploaded one: a
     * 120dp square, center-cropped, showing logo_hui while loading and on failure.
     */
    public ImageOptions imageOptionphoto;
    private boolean isfromNesSettion=false;
    @ViewInject(R.id.lt2)
    public LinearLayout lt2;
    @ViewInject(R.id.lt_inof)
    public LinearLayout lt_inof;
    @ViewInject(R.id.iv_photoimage)
    public CircleImageView iv_photoimage;
    @Event(type = View.OnClickListener.class,value = {R.id.lt6})
    private void onlt6Click(View v){
        Intent in=new Intent(mcontext, AddrManageActivity.class);
        // With CLEAR_TOP, if the target is already in the task, the activities above it are closed
        // and it comes to the front instead of a second copy being stacked.
        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(in);
    }



    @Event(type = View.OnClickListener.class,value = {R.id.lt1})
    private void onlt1Click(View v){
       // Created on first tap and kept, so later taps reuse the same dialog.
       if (mimageDialog==null){
           mimageDialog=new ChoosePicDialog(this);
       }
        mimageDialog.show();
        // The camera permission check runs on every tap, after the dialog is already shown.
        Utils.verifyCameraPermissions(this);

    }
    /**
     * 昵称名字 登陆账号  支付宝  提现手机号 ID
     */
    private ChoosePicDialog mimageDialog = null;
    @ViewInject(R.id.tv_ncheng)
    public TextView tv_ncheng;
    @ViewInject(R.id.tv_id)
    public TextView tv_id;
    @ViewInject(R.id.tv_loginphone)
    public TextView tv_loginphone;
    @ViewInject(R.id.tv_tixianphone)
    public TextView tv_tixianphone;
    @ViewInject(R.id.tv_zhifubao)
    public TextView tv_zhifubao;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo);
        setTitleWithBack("修改资料");
        // These two rows come from local preferences, not the network, so they appear before
        // either request returns.
        tv_id.setText(SharePreferenceUtil.getSharedStringData(mcontext,"access_id"));
        tv_loginphone.setText(SharePreferenceUtil.getSharedStringData(mcontext, "phone"));
        imageOptionphoto = new ImageOptions.Builder()
                .setSize(DensityUtil.dip2px(120), DensityUtil.dip2px(120))
                .setAutoRotate(true)
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setCrop(true)
                .setLoadingDrawableId(R.drawable.logo_hui)
                .setFailureDrawableId(R.drawable.logo_hui).build();

        // Defaults to false when the extra is absent, which hides lt_inof.
        isfromNesSettion=getIntent().getBooleanExtra("isfromNesSettion",false);
        if (isfromNesSettion){
            lt_inof.setVisibility(View.VISIBLE);
        }else{
            lt_inof.setVisibility(View.GONE);
        }
        checkForOpenOrGetPermision();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests repeat on each resume, so changes made in the screens opened from here
        // show on return. Each call raises the loading indicator.
        initPayInfo();
        initUserInfo();
    }
    /**
     * Returns false and issues one request for all three permissions if any is missing; true only
     * when all are granted. onCreate ignores the result. Asked once per screen: the permission
     * dialog pauses and resumes the screen, so asking on resume would ask again after a denial.
     */
    private boolean checkForOpenOrGetPermision() {
        boolean flag = true;
        if (ContextCompat.checkSelfPermission(mcontext, Manifest.permission.READ_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(mcontext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(mcontext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    STORAGE_PERMISSIONS);
            flag = false;
        }
        return flag;

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case STORAGE_PERMISSIONS: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    WinToast.toast(mcontext, "请同意权限才能继续");
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    private void initUserInfo(){
        // The map is empty, so the request carries no fields of its own.
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        new DataGetmoney(mcontext).doeditUserDataInitData(paramsMap);
        onLoading();
    }
    @Subscribe
    public void onEvent(EditUserinfoInitBean editUserinfoInitBean) {
        try {
            if (editUserinfoInitBean.isDataNormal()) {
                if(Utils.isStrCanUse(editUserinfoInitBean.getServiceData().getNickname())) {
                    // Records whether a real nickname is shown, so onlt_nchengClick never hands
                    // the red placeholder on as a name.
                    ishaveNicheng=true;
                    tv_ncheng.setText(editUserinfoInitBean.getServiceData().getNickname());
                    tv_ncheng.setTextColor(mcontext.getResources().getColor(R.color.text_gray1));
                }else{
                    ishaveNicheng=false;
                    tv_ncheng.setTextColor(Color.RED);
                    tv_ncheng. setText("未完善");
                }
                // If both Alipay values are usable, the account set below overwrites this label.
                // For example, nickname A and account x ends with x. If neither is usable, the row
                // keeps whatever text it already had.
                if (Utils.isStrCanUse(editUserinfoInitBean.getServiceData().getAlipay_nickname())){
                    tv_zhifubao.setText("一键绑定("+editUserinfoInitBean.getServiceData().getAlipay_nickname()+")");
                    tv_zhifubao.setTextColor(mcontext.getResources().getColor(R.color.text_gray1));

                }
                if (Utils.isStrCanUse(editUserinfoInitBean.getServiceData().getAlipay())){
                    tv_zhifubao.setTextColor(mcontext.getResources().getColor(R.color.text_gray1));
                    tv_zhifubao.setText(editUserinfoInitBean.getServiceData().getAlipay());
                }

                // Uses the shared options, so an empty or failed URL shows logo_hui.
                x.image().bind(iv_photoimage, editUserinfoInitBean.getServiceData().getHeadPortraitUrl(), imageOptionphoto);
            } else if (editUserinfoInitBean.isLoginSessionTimeOutError()) {
                // After re-login succeeds, the same profile request is sent again.
                new DataMsgLoginModule(mcontext).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                    @Override
                    public void onloginSucess() {
                        initUserInfo();
                    }
                });
            } else {
                editUserinfoInitBean.dealErrorMsg(mcontext);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void initPayInfo(){
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        new DataGetmoney(mcontext).doinitGetmoneyData(paramsMap);
        onLoading();
    }
    @Subscribe
    public void onEvent(final GetMoneyInitBean getMoneyInitBean) {
        try {
            if (getMoneyInitBean.isDataNormal()) {
                // Stored even when empty. onTixianPhoneClick's usability check on this value
                // decides between a first bind and a change of number.
                bindphoneStr=getMoneyInitBean.getServiceData().getBangdingPhone();
                if (Utils.isStrCanUse(getMoneyInitBean.getServiceData().getBangdingPhone())){
                    tv_tixianphone.setText(getMoneyInitBean.getServiceData().getBangdingPhone());
                    tv_tixianphone.setTextColor(mcontext.getResources().getColor(R.color.text_gray1));
                }else{
                    tv_tixianphone.setTextColor(Color.RED);
                    tv_tixianphone.setText("未绑定");
                }

            } else if (getMoneyInitBean.isLoginSessionTimeOutError()) {
                new DataMsgLoginModule(mcontext).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                    @Override
                    public void onloginSucess() {
                        initPayInfo();
                    }
                });
            } else {
                getMoneyInitBean.dealErrorMsg(mcontext);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Stays false until the first profile reply sets it.
     */
    boolean  ishaveNicheng=false;
    @Event(type = View.OnClickListener.class,value = {R.id.lt2})
    private void onlt_nchengClick(View v){
        Intent  in=new Intent(mcontext,EditUserinfoActivity.class);
            if (ishaveNicheng)
            {
                in.putExtra("nicheng",tv_ncheng.getText().toString().trim());
            }
            else
            {
                in.putExtra("nicheng", "");
            }
            in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(in);



    }


    private String bindphoneStr="";
    @Event(type = View.OnClickListener.class,value = {R.id.lt3})
    private void onTixianPhoneClick(View v){
    Intent  in=new Intent(mcontext,BindPhoneActivity.class);
    in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // bindType is always 1. When a withdrawal phone is already known, the two extras below
        // mark the request as a change and pass the old number.
        in.putExtra("bindType", 1);
        if(Utils.isStrCanUse(bindphoneStr)){
        in.putExtra("ischangbidphone",true);
        in.putExtra("oldPhonestr",bindphoneStr);
        }
    startActivity(in);
}

    @Event(type = View.OnClickListener.class, value = {R.id.lt4})
    private void onZhifubaoClick(View v){
        String tv_zhifubao1 = tv_zhifubao.getText().toString().trim();
        // Chooses by the row's current text: the label 未完善 gives the button text 保 存, and any
        // other text gives 修改. Both lead to the same screen.
        if (!tv_zhifubao1.equals("未完善")) {
            Intent in=new Intent(mcontext,ChangeNewalipayActivity.class);
            in.putExtra("submit","修改");
            in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(in);
        }else{
            if (tv_zhifubao1.equals("未完善")){
                Intent in=new Intent(mcontext,ChangeNewalipayActivity.class);
                in.putExtra("submit","保 存");
                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in);
            }
        }
    }




   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent result){
        super.onActivityResult(requestCode, resultCode, result);
       LLog.v("-----onActivityResult--------------------");
       // A successful crop result is handled first. Any other request code or result goes to
       // EasyImage, which handles its own picker results.
       if (requestCode== Crop.REQUEST_CROP && resultCode == Activity.RESULT_OK){
           Uri imgUri=Crop.getOutput(result);
           uploadImagPhoto(imgUri);
       }else {
           EasyImage.handleActivityResult(requestCode, resultCode, result, this, new DefaultCallback() {
               @Override
               public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {

               }

               @Override
               public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {

                   if (imageFile!=null) {
                       // The crop target sits in the app cache dir under a name with a random
                       // suffix from 0 to 999, for example cropped417.jpg.
                       Uri destination  = Uri.fromFile(new File(getCacheDir(), "cropped" +new Random().nextInt(1000) + ".jpg"));
                       // asSquare fixes a 1:1 aspect. The crop screen's result returns with
                       // Crop.REQUEST_CROP and reaches the first branch above.
                       Crop.of(Uri.fromFile(imageFile),destination).asSquare().start(mcontext);
                   }else{
                       Log.i("dsss", "Chosen Image: Is null");
                   }

               }
           });
       }
   }
   private void uploadImagPhoto(Uri uri){
       // Multipart POST to Utils.BaseNewShareUrl plus upload/head?, with a 30-second connect
       // timeout.
       RequestParams params = new RequestParams(Utils.BaseNewShareUrl + "upload/head?");
       params.setMultipart(true);
       params.setConnectTimeout(30 * 1000);
       LLog.v("------------"+Utils.getRealFilePath(mcontext,uri));
       // Decodes the cropped file scaled by 0.15 on each side, so a 2000x2000 crop becomes about
       // 300x300 before upload.
       Bitmap bitmap = BitmapDecoder
               .from(Utils.getRealFilePath(mcontext,uri))
               .scaleBy(0.15f)
               .decode();

       // The scaled bitmap is saved under the fixed name mimgphoto.jpg, and the returned path is
       // sent as the form field imgFile.
       String fileName="mimgphoto.jpg";
       String imagetmpPath =Utils.saveBitMapToFile(mcontext, fileName, bitmap, true);
          params.addBodyParameter("imgFile",  new File(imagetmpPath));
       onLoading();
       XHttpUtils.getInstance().doHttpPost(params, new BaseRequestCallBack() {
           @Override
           public void successEnd(String result)
           {

               // The indicator is dismissed only here in the success callback. onError below does
               // not call onLoadComplete.
               onLoadComplete();
               // The reply is parsed with the shared Gson instance from Tools into
               // UploadHeadUrlBean.
               UploadHeadUrlBean bean= Tools.getInstance().getGson().fromJson(result, UploadHeadUrlBean.class);
               if (bean.isDataNormal()){
                 WinToast.toast(mcontext,"上传成功！");
                   x.image().bind(iv_photoimage, bean.getServiceData().getHeadPortRaitUrl(), imageOptionphoto);
                   // The new URL is also saved under NAME_PERSONPHOTO, so other screens reading
                   // that key see the new photo.
                   SharePreferenceUtil.setSharedStringData(mcontext,"NAME_PERSONPHOTO", bean.getServiceData().getHeadPortRaitUrl());
               }else if (bean.isLoginSessionTimeOutError()) {
                   // The re-login callback is empty, so the upload is not retried. The user has to
                   // pick the photo again.
                   new DataMsgLoginModule(mcontext).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                       @Override
                       public void onloginSucess() {

                       }
                   });
               } else {
                   bean.dealErrorMsg(mcontext);
               }
           }

           @Override
           public void onError(Throwable ex, boolean isOnCallback) {
               // Only the base class handling runs on a failed request.
               super.onError(ex, isOnCallback);
           }
       });


   }

}

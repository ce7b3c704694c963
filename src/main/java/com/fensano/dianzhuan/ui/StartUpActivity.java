/*
 * Splash screen: it fades in the logo, warns when there is no network, and posts to the
 * "article/type" endpoint. A reply that parses is posted on EventBus, and the user then goes to
 * MainActivity when it has service data, or to EmptyLoading with an "unconnect" extra when it does
 * not. A reply that cannot be parsed also goes to EmptyLoading with that extra, and a failed
 * request goes to EmptyLoading without it. The splash always finishes after routing, so Back does
 * not return to it.
 */
package com.fensano.dianzhuan.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;

import com.fensano.base.BaseActivity;
import com.fensano.base.BaseRequestCallBack;
import com.fensano.base.HttpDataRequest;
import com.fensano.dianzhuan.EventMsg.ArticletypeBean;
import com.fensano.dianzhuan.R;
import com.fensano.dianzhuan.ui.activitys.EmptyLoading;
import com.fensano.dianzhuan.ui.login.LoginActivity;
import com.fensano.dianzhuan.ui.mainmodule.MainActivity;
import com.fensano.dianzhuan.uitils.NetworkUtil;
import com.fensano.dianzhuan.uitils.SharePreferenceUtil;
import com.fensano.dianzhuan.uitils.Tools;
import com.fensano.dianzhuan.uitils.Utils;
import com.fensano.dianzhuan.wiget.WinToast;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 欢迎进入界面
 */
public class StartUpActivity extends BaseActivity {
    private String isInstall;
    private Handler mhandler_genneral;
    private Handler mhandler_max;
    private LinearLayout layout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already in place when the base class's
        // onCreate runs.
        isShownetworkstate=false;

        super.onCreate(savedInstanceState);
        mhandler_genneral=new Handler();
        mhandler_max=new Handler();

        setContentView(R.layout.start_up);
        Map<String, Object> paramsMap = new HashMap<>();
        isInstall = SharePreferenceUtil.getSharedStringData(StartUpActivity.this, "isInstall");

        layout = (LinearLayout) findViewById(R.id.ll_splash);
        // The layout fades in from 30% to full opacity over 100 ms.
        AlphaAnimation aa = new AlphaAnimation(0.3f, 1.0f);
        aa.setDuration(100);
        layout.startAnimation(aa);
        // The request below is still sent when the device is offline; only a toast is shown first.
        if(!NetworkUtil.isConnectedOrConnecting(mcontext)){
            WinToast.toast(mcontext, "无网络连接，请检查网络设置");
        }
        dogettypeData(paramsMap);
    }

    public void noUpdate() {
    }

    private void login(String phone, String password) {
        Intent toSendAdvertActivity = new Intent(StartUpActivity.this,LoginActivity.class);
        baseStartActivity(toSendAdvertActivity);
        finish();
    }
    /**
     * The zoom transition replaces the default animation, and finish removes the splash from the
     * back stack.
     */
    private void startMain() {
        Intent intent=new Intent();
        intent.setClass(this,MainActivity.class);//主界面
        startActivity(intent);
        overridePendingTransition(R.anim.screen_zoom_in, R.anim.screen_zoom_out);
        finish();
    }

    /**
     * Opens the guide screen with CLEAR_TOP and closes the splash.
     */
    private void startGallery() {
        Intent intent=new Intent();
        intent.setClass(this,InstallGalleryActivity.class);//引导界面
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    public void dogettypeData(Map<String, Object> paramsMap){

        new HttpDataRequest(StartUpActivity.this, paramsMap, new BaseRequestCallBack() {
            @Override
            public void successEnd(String result) {
                try {

                        ArticletypeBean bean = Tools.getInstance().getGson().fromJson(result, ArticletypeBean.class);
                        // The bean is posted before routing, so subscribers get the article types
                        // even when the service data is null.
                        EventBus.getDefault().post(bean);
                        if(bean.getServiceData()==null){
                            Intent intent = new Intent(StartUpActivity.this, EmptyLoading.class);
                            intent.putExtra("unconnect","");
                            startActivity(intent);
                            finish();
                        }else{
                            startMain();
                        }
                }catch (Exception e){
                    // An unreadable reply counts as an answer without data.
                    startActivity(new Intent(StartUpActivity.this, EmptyLoading.class).putExtra("unconnect", ""));
                    finish();
                }

            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // A network failure opens EmptyLoading without the "unconnect" extra, unlike a
                // reply that has no data.
                startActivity(new Intent(StartUpActivity.this,EmptyLoading.class));
                finish();
            }

        }).doHttpPost(Utils.BaseNewUrl+ "article/type?");
    }
}

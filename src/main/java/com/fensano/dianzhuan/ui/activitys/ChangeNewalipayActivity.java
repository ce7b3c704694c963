/*
 * Lets the user bind or change the Alipay account linked to their profile, either by typing a real
 * name and account or by a one-key Alipay authorization. Profile data is requested in
 * initUserInfo, and the EditUserinfoInitBean handler fills the screen from it. The submit button
 * either sends the typed fields or opens BindAlipayActivity, depending on the label passed in the
 * "submit" extra. The one-key path signs an auth request with the key loaded by readAssetsTxt and
 * runs the Alipay SDK on a worker thread. mHandler receives the result on the activity's thread
 * and sends the returned auth code to the server. Server replies arrive as EventBus events handled
 * by the onEvent overloads.
 */
package com.fensano.dianzhuan.ui.activitys;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alipay.sdk.app.AuthTask;
import com.fensano.base.BaseActivity;
import com.fensano.dianzhuan.EventMsg.CodeBean;
import com.fensano.dianzhuan.EventMsg.EditUserinfoInitBean;
import com.fensano.dianzhuan.EventMsg.EditUserinfosubmitBean;
import com.fensano.dianzhuan.EventMsg.SumAliCodeBean;
import com.fensano.dianzhuan.R;
import com.fensano.dianzhuan.alipay.AuthResult;
import com.fensano.dianzhuan.alipay.OrderInfoUtil2_0;
import com.fensano.dianzhuan.data.DataGetmoney;
import com.fensano.dianzhuan.data.DataMsgLoginModule;
import com.fensano.dianzhuan.uitils.HttpRequestIterfice;
import com.fensano.dianzhuan.uitils.SharePreferenceUtil;
import com.fensano.dianzhuan.uitils.StringUtils;
import com.fensano.dianzhuan.uitils.Tools;
import com.fensano.dianzhuan.uitils.Utils;
import com.fensano.dianzhuan.wiget.WinToast;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 绑定支付宝
 */

public class ChangeNewalipayActivity extends BaseActivity {

    // 商户PID
    public static String PID = "YOUR_ALIPAY_PID";
    // 商户appid
    public static String APPID = "YOUR_ALIPAY_APPID";
    // 商户TARGET_ID
    public static String TARGET_ID = "YOUR_ALIPAY_TARGET_ID";
    /**
     * Starts empty and is filled by readAssetsTxt in onCreate; when non-empty, onbn_onekeyClick
     * signs with RSA2 instead of RSA_PRIVATE.
     */
    public static String RSA2_PRIVATE = "";
    public static String RSA_PRIVATE = "";

    /**
     * Only SDK_AUTH_FLAG is produced and handled here: onbn_onekeyClick posts it and mHandler
     * switches on it.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    private static final int WX_AUTH_FLAG = 3;


    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_zfbao)
    EditText et_zfbao;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.ali_nickname)
    TextView ali_nickname;
    @BindView(R.id.onekey_bind)
    TextView onekey_bind;
    @BindView(R.id.ali_image)
    ImageView ali_image;

    /**
     * Captured at submit time so the CodeBean handler can persist the exact values that were sent.
     */
    String et_nameStr;
    String et_zfbaoStr;
    /**
     * Label text of the submit button, taken from the "submit" extra; onViewClicked compares it to
     * "保 存" to choose between saving and opening BindAlipayActivity.
     */
    String SUMBIT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme3);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changenewalipay);
        ButterKnife.bind(this);
        initUserInfo();//获取用户资料
        readAssetsTxt(this);
        Intent intent = getIntent();
        SUMBIT = intent.getStringExtra("submit");
        submit.setText(SUMBIT);
        et_name.setInputType(InputType.TYPE_CLASS_TEXT);
        et_zfbao.setInputType(InputType.TYPE_CLASS_TEXT);

        // Only the name field is watched: the button gets the dimmed background as an edit starts
        // and the active one afterwards if the name is non-empty.
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                submit.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_pure_main2_ali));
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (StringUtils.isNotEmpty(et_name.getText().toString())) {
                    submit.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_pure_main1_ali));
                } else {
                    submit.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_pure_main2_ali));
                }
            }
        });
        setTitleWithBack("绑定支付宝");


    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Subscribe
    public void onEvent(EditUserinfoInitBean bean) {
        try {
            // The profile is applied only when no "code" extra was passed, so a launch that
            // carries a code keeps blank, editable fields.
            if (bean.isDataNormal() && StringUtils.isEmpty(getIntent().getStringExtra("code"))) {

                // A stored nickname marks the account as already bound, so the nickname line and
                // image are shown and the one-key button offers rebinding; onOnekeyClicked later
                // reads this label to decide whether to confirm first.
                if (!StringUtils.isEmpty(bean.getServiceData().getAlipay_nickname())) {
                    ali_nickname.setText("已绑定支付宝账号：" + bean.getServiceData().getAlipay_nickname());
                    ali_nickname.setVisibility(View.VISIBLE);
                    onekey_bind.setText("换绑支付宝");
                    ali_image.setVisibility(View.VISIBLE);
                }


                // With an account already on file, both fields are filled and set to TYPE_NULL so
                // the keyboard cannot edit them; onResume resets them to text, and this handler
                // locks them again when the next profile reply arrives.
                if (!StringUtils.isEmpty(bean.getServiceData().getAlipay())) {

                    et_zfbao.setInputType(InputType.TYPE_NULL);
                    et_name.setInputType(InputType.TYPE_NULL);

                    et_name.setText(bean.getServiceData().getRealname());
                    et_zfbao.setText(bean.getServiceData().getAlipay());
                    submit.setBackground(getDrawable(R.drawable.button_pure_main1_ali));
                }

            } else if (bean.isLoginSessionTimeOutError()) {
                // After a session timeout the user is logged in again and the profile request is
                // repeated.
                new DataMsgLoginModule(mcontext).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                    @Override
                    public void onloginSucess() {
                        initUserInfo();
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
     * The empty map means the request carries no extra parameters; onLoading shows progress until
     * a reply event arrives. It is called from both onCreate and onResume, so the first launch
     * sends two requests.
     */
    private void initUserInfo() {
        Map<String, Object> paramsMap = new HashMap<>();
        new DataGetmoney(mcontext).doeditUserDataInitData(paramsMap);
        onLoading();
    }

    @OnClick(R.id.submit)
    public void onViewClicked() {

        // The label must match "保 存" exactly, inner space included; any other label opens the bind
        // screen instead.
        if (SUMBIT.equals("保 存")) {
            et_nameStr = et_name.getText().toString().trim();
            if (!Utils.isStrCanUse(et_nameStr)) {
                WinToast.toast(mcontext, "姓名不能为空");
                return;
            }


            et_zfbaoStr = et_zfbao.getText().toString().trim();
            if (!Utils.isStrCanUse(et_zfbaoStr)) {
                WinToast.toast(mcontext, "支付宝不能为空");
                return;
            }


            // Format is checked only after both fields have passed the non-empty checks, so an
            // empty name always gets the "cannot be empty" message.
            if (!Tools.isCommonStrWithSpace(et_nameStr)) {
                WinToast.toast(Utils.context, "姓名只能由中文、字母、空格或数字组成");
                return;
            }

            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("realname", et_nameStr);
            paramsMap.put("alipay", et_zfbaoStr);

            // With no "code" extra the full profile submit endpoint is used; with one, the
            // Alipay-only edit endpoint is used.
            if (StringUtils.isEmpty(getIntent().getStringExtra("code"))) {
                new DataGetmoney(mcontext).doeditUserDatasubmitData(paramsMap);
            } else {
                new DataGetmoney(mcontext).editalipayData(paramsMap);
            }
            onLoading();
        } else {

            Intent intent = new Intent(mcontext, BindAlipayActivity.class);
            startActivity(intent);
        }


    }

    @OnClick(R.id.onekey_bind)
    public void onOnekeyClicked() {


        // A non-empty nickname label means an account is already bound, so the user confirms the
        // change before authorization starts.
        if (StringUtils.isNotEmpty(ali_nickname.getText().toString())) {
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("温馨提示")
                    .setContentText("是否更换当前" + ali_nickname.getText().toString())
                    .setConfirmText("立即更换")
                    .setCancelText("取 消")
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                        }
                    })
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            onbn_onekeyClick(ChangeNewalipayActivity.this, mHandler);
                            sDialog.dismissWithAnimation();
                        }
                    })
                    .show();
        } else {
            onbn_onekeyClick(this, mHandler);
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here makes the screen reflect changes made in BindAlipayActivity, which
        // onViewClicked opens, once the user returns.
        initUserInfo();//获取用户资料
        Intent intent = getIntent();
        SUMBIT = intent.getStringExtra("submit");
        submit.setText(SUMBIT);
        et_name.setInputType(InputType.TYPE_CLASS_TEXT);
        et_zfbao.setInputType(InputType.TYPE_CLASS_TEXT);

    }

    /////////////提交结果/////////////////

    @Subscribe
    public void onEvent(CodeBean dataBean) {
        // State "1" is success: the name and account from the last submit are saved to preferences
        // before closing; any other state shows the server's warning and keeps the screen open.
        if (dataBean.getServiceData().getState().equals("1")) {
            WinToast.toast(Utils.context, "修改成功");
            SharePreferenceUtil.setSharedStringData(mcontext, "name_zhifubao", et_nameStr);
            SharePreferenceUtil.setSharedStringData(mcontext, "number_zhifubao", et_zfbaoStr);
            ChangeNewalipayActivity.this.finish();
        } else {
            WinToast.toast(Utils.context, dataBean.getWarnFormate());
        }
    }

    @Subscribe
    public void onEvent(SumAliCodeBean dataBean) {
        if (dataBean.getServiceData().getState().equals("1")) {
            WinToast.toast(Utils.context, "绑定成功");
            ChangeNewalipayActivity.this.finish();
        } else {
            WinToast.toast(Utils.context, dataBean.getWarnFormate());
        }
    }

    @Subscribe
    public void onEvent(EditUserinfosubmitBean bean) {
        try {
            if (bean.isDataNormal()) {
                WinToast.toast(mcontext, "提交成功");
                this.finish();
            } else if (bean.isLoginSessionTimeOutError()) {
                new DataMsgLoginModule(mcontext).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                    @Override
                    public void onloginSucess() {
                        // After re-login the submit is repeated, re-reading the current field
                        // values and running validation again.
                        onViewClicked();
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
     * 处理支付宝授权结果
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case ChangeNewalipayActivity.SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Log.e("authResult+++", authResult.getAuthCode());
                        Map<String, Object> paramsMap = new HashMap<>();
                        paramsMap.put("code", authResult.getAuthCode());

                        // The auth code from a successful authorization is sent to the server; no
                        // local fields change here.
                        new DataGetmoney(ChangeNewalipayActivity.this.mcontext).bindAliCodeInitData(paramsMap);


                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(ChangeNewalipayActivity.this, "授权失败", Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 一键绑定按钮点击执行事件
     */
    public static void onbn_onekeyClick(final BaseActivity context, final Handler handler) {

        // 判断支付宝是否安装
        boolean banzhao = Tools.isAppInstalled(context, "com.eg.android.AlipayGphone");
        // Stops with a warning when the Alipay app package is not installed, because the auth flow
        // below goes through it.
        if (!banzhao) {
            new AlertDialog.Builder(context).setTitle("警告").setMessage("您没有安装支付宝请先安装")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).show();
            return;

        }

        // 判断PID APPID RSA TARGET_ID
        if (TextUtils.isEmpty(PID) || TextUtils.isEmpty(APPID) || (TextUtils.isEmpty(RSA2_PRIVATE) && TextUtils.isEmpty(RSA_PRIVATE)) || TextUtils.isEmpty(TARGET_ID)) {
            new AlertDialog.Builder(context).setTitle("警告").setMessage("需要配置PARTNER |APP_ID| RSA_PRIVATE| TARGET_ID")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).show();
            return;

        }


        // 在客户端完成授权参数的加签
        boolean rsa2 = (RSA2_PRIVATE.length() > 0);
        // The auth parameters are built once and used twice, as the query string and as the input
        // to the signature, so both describe the same values.
        Map<String, String> authInfoMap = OrderInfoUtil2_0.buildAuthInfoMap(PID, APPID, TARGET_ID, rsa2);
        String info = OrderInfoUtil2_0.buildOrderParam(authInfoMap);

        String privateKey = rsa2 ? RSA2_PRIVATE : RSA_PRIVATE;
        String sign = OrderInfoUtil2_0.getSign(authInfoMap, privateKey, rsa2);


        // The signed request is the parameter string followed by "&" and the signature string from
        // getSign.
        final String authInfo = info + "&" + sign;
        Runnable authRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(context);
                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(authInfo, true);

                Message msg = new Message();
                msg.what = SDK_AUTH_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }


    /**
     * 读取assets目录下的txt文件
     */
    public static String readAssetsTxt(Context context) {
        String resultStr = "";
        try {
            InputStream is = context.getAssets().open("rsa_private_key.txt");
            int size = is.available();
            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // Convert the buffer into a string.

            resultStr = new String(buffer, "utf-8");
            RSA2_PRIVATE = resultStr;
        } catch (IOException e) {
            e.printStackTrace();
            resultStr = "读取错误，请检查文件名";
        }
        return resultStr;
    }

}

/*
 * Handles password changes and login sessions. dochangepasswd posts a ChangePsdBean answer on the
 * EventBus, and doLoginSessiontimeOutData sends the phone and password kept in shared preferences
 * to the authorize endpoint. saveLoginInfo writes the login answer's access_id, token and several
 * settings into shared preferences. Other code, such as Fragment4, checks that access_id to decide
 * whether the user is logged in.
 */
package com.fensano.dianzhuan.data;

import android.content.Context;

import com.fensano.base.BaseRequestCallBack;
import com.fensano.base.HttpDataRequest;
import com.fensano.dianzhuan.EventMsg.ChangePsdBean;
import com.fensano.dianzhuan.EventMsg.LoginBean;
import com.fensano.dianzhuan.uitils.HttpRequestIterfice;
import com.fensano.dianzhuan.uitils.SharePreferenceUtil;
import com.fensano.dianzhuan.uitils.Tools;
import com.fensano.dianzhuan.uitils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DataMsgLoginModule extends DataBase {

	public DataMsgLoginModule(Context mcontext) {
		super(mcontext);
	}

	public void dochangepasswd(Map<String, Object> paramsMap) {

		HttpDataRequest request = new HttpDataRequest(mContext,paramsMap,new BaseRequestCallBack() {

			@Override
			public void successEnd(String result) {

				try {

					ChangePsdBean info = Tools.getInstance().getGson().fromJson(result,ChangePsdBean.class);
					EventBus.getDefault().post(info);

				} catch (Exception e) {
				}

			}
		});
		request.doHttpPost(Utils.BaseNewUrl+"user/changePasswd?");

	}

	/**
	 * Silent re-login with the saved phone and password; on success stores the session, calls back
	 * and posts a LoginBean with loginType 2 so lists reload.
	 */
	public void doLoginSessiontimeOutData(final HttpRequestIterfice.OnSessionTimeOutLogin callback) {

		// The pair is read before the request, so the same phone and password are sent and, on
		// success, saved back.
		final String phone = SharePreferenceUtil.getSharedStringData(mContext, "phone");
		final String password = SharePreferenceUtil.getSharedStringData(mContext, "password");
		Map<String, Object> paramsMap = new HashMap<>();
		paramsMap.put("phone", phone);
		paramsMap.put("password", password);
		HttpDataRequest request = new HttpDataRequest(mContext,paramsMap,new BaseRequestCallBack() {

			@Override
			public void successEnd(String result) {

				try {

					LoginBean info = Tools.getInstance().getGson().fromJson(result,LoginBean.class);
					// A reply that is not normal, or that fails to parse, leads to no callback and
					// no event.
					if (info.isDataNormal()) {
						// Saving comes before the callback, so access_id and token are already
						// stored when the caller's retry starts.
						saveLoginInfo(mContext, info, phone, password);
						if (callback != null) {
							callback.onloginSucess();
						}
						info.setLoginType(2);
						EventBus.getDefault().post(info);
					}

				} catch (Exception e) {
				}

			}
		});
		request.doHttpPost(Utils.BaseNewUrl+"authorize");

	}

	/**
	 * Being static, it needs only a Context. getServiceData's result is used without a null check,
	 * so the bean must carry service data.
	 */
	public static void saveLoginInfo(Context context, LoginBean bean, String phone, String password) {
		LoginBean.ServiceData data = bean.getServiceData();
		SharePreferenceUtil.setSharedStringData(context, "access_id", data.getAccess_id());
		SharePreferenceUtil.setSharedStringData(context, "token", data.getToken());
		SharePreferenceUtil.setSharedStringData(context, "SHAREMODE", data.getSHAREMODE());
		SharePreferenceUtil.setSharedStringData(context, "CONNECTUS", data.getCONNECTUS());
		SharePreferenceUtil.setSharedStringData(context, "WTTXIAN_ALIPAY_TIPS", data.getWTTXIAN_ALIPAY_TIPS());
		SharePreferenceUtil.setSharedStringData(context, "WTTXIAN_PHONE_TIPS", data.getWTTXIAN_PHONE_TIPS());
		SharePreferenceUtil.setSharedStringData(context, "PIC_URL", data.getPIC_URL());
		SharePreferenceUtil.setSharedStringData(context, "JUMP_ADDRESS", data.getJUMP_ADDRESS());
		// The credentials are written too, which gives doLoginSessiontimeOutData what it reads on
		// the next timeout.
		SharePreferenceUtil.setSharedStringData(context, "phone", phone);
		SharePreferenceUtil.setSharedStringData(context, "password", password);
	}

}

/*
 * Logs in by POSTing the caller's parameters to the authorize path under Utils.BaseNewUrl. The
 * reply is parsed with the shared Gson into a LoginBean and posted on EventBus, so a LoginBean
 * subscriber must be registered before Login is called. If parsing throws, the empty catch drops
 * the exception and no event arrives.
 */
package com.fensano.dianzhuan.data;

import android.content.Context;

import com.fensano.base.BaseRequestCallBack;
import com.fensano.base.HttpDataRequest;
import com.fensano.dianzhuan.EventMsg.LoginBean;
import com.fensano.dianzhuan.uitils.Tools;
import com.fensano.dianzhuan.uitils.Utils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class  DataLogin extends DataBase {

	public DataLogin(Context mcontext) {
		super(mcontext);
	}

	public void Login(Map<String, Object> paramsMap) {

		HttpDataRequest request = new HttpDataRequest(mContext,paramsMap,new BaseRequestCallBack() {

			@Override
			public void successEnd(String result) {


				try {

					LoginBean info = Tools.getInstance().getGson().fromJson(result,LoginBean.class);

					// Only subscribers registered for LoginBean receive the parsed reply.
					EventBus.getDefault().post(info);

				} catch (Exception e) {
				}


			}
		});
		request.doHttpPost(Utils.BaseNewUrl+"authorize");

	}

}

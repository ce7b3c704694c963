/*
 * Requests the user's home data from user/home under Utils.BaseNewUrl and posts the parsed
 * PersonCenterBean on the default EventBus. Fragment4 subscribes to it to show the balance and to
 * retry after a session timeout. A reply that fails to parse posts nothing.
 */
package com.fensano.dianzhuan.data;

import android.content.Context;

import com.fensano.base.BaseRequestCallBack;
import com.fensano.base.HttpDataRequest;
import com.fensano.dianzhuan.EventMsg.PersonCenterBean;
import com.fensano.dianzhuan.uitils.Tools;
import com.fensano.dianzhuan.uitils.Utils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DataPersonCenterModule extends DataBase {

	public DataPersonCenterModule(Context mcontext) {
		super(mcontext);
	}

	public void doHomePageData(Map<String, Object> paramsMap) {

		HttpDataRequest request = new HttpDataRequest(mContext,paramsMap,new BaseRequestCallBack() {

			@Override
			public void successEnd(String result) {

				try {

					PersonCenterBean info = Tools.getInstance().getGson().fromJson(result,PersonCenterBean.class);
					EventBus.getDefault().post(info);

				} catch (Exception e) {
				}

			}
		});
		request.doHttpPost(Utils.BaseNewUrl+"user/home?");

	}

}

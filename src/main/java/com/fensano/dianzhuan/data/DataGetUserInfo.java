/*
 * Sends the caller's parameters as a POST to the api/member/getMemberInfo path under
 * Utils.BaseNewUrl. The success callback never reads the reply and posts no event.
 */
package com.fensano.dianzhuan.data;

import android.content.Context;

import com.fensano.base.BaseRequestCallBack;
import com.fensano.base.HttpDataRequest;
import com.fensano.dianzhuan.uitils.Utils;

import java.util.Map;

public class DataGetUserInfo extends DataBase {

	public DataGetUserInfo(Context mcontext) {
		super(mcontext);
	}

	public void getUserInfo(Map<String, Object> paramsMap) {

		HttpDataRequest request = new HttpDataRequest(mContext,paramsMap,new BaseRequestCallBack() {

			@Override
			public void successEnd(String result) {
				

			}
		});
		request.doHttpPost(Utils.BaseNewUrl+"api/member/getMemberInfo");

	}

}

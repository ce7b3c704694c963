/*
 * Sends the caller's parameters as a POST to the api/member/getIdentifyingCode path under
 * Utils.BaseNewUrl and hands the raw reply text to LLog.v. It posts no event, so callers get no
 * result back from this class.
 */
package com.fensano.dianzhuan.data;

import android.content.Context;

import com.fensano.base.BaseRequestCallBack;
import com.fensano.base.HttpDataRequest;
import com.fensano.dianzhuan.uitils.LLog;
import com.fensano.dianzhuan.uitils.Utils;

import java.util.Map;

public class DataGetIdetifycode extends DataBase {

	public DataGetIdetifycode(Context mcontext) {
		super(mcontext);
	}

	public void getCode(Map<String, Object> paramsMap) {

		HttpDataRequest request = new HttpDataRequest(mContext,paramsMap,new BaseRequestCallBack() {

			@Override
			public void successEnd(String result) {

				try {

					// The reply string is written out unparsed; an exception thrown while logging
					// is caught and ignored.
					LLog.v("----------------" + result);


				} catch (Exception e) {
				}

			}
		});
		request.doHttpPost(Utils.BaseNewUrl+"api/member/getIdentifyingCode");

	}

}

/*
 * Submits feedback as a POST to feedback/submit under Utils.BaseNewUrl and posts the parsed
 * UpquestonBean on the default EventBus. That bean's payload has no fields, so subscribers can use
 * only what BaseBean carries. A reply that fails to parse posts nothing.
 */
package com.fensano.dianzhuan.data;

import android.content.Context;

import com.fensano.base.BaseRequestCallBack;
import com.fensano.base.HttpDataRequest;
import com.fensano.dianzhuan.EventMsg.UpquestonBean;
import com.fensano.dianzhuan.uitils.Tools;
import com.fensano.dianzhuan.uitils.Utils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DataUpQuestion extends DataBase {

	public DataUpQuestion(Context mcontext) {
		super(mcontext);
	}

	public void doupquestionData(Map<String, Object> paramsMap) {

		HttpDataRequest request = new HttpDataRequest(mContext,paramsMap,new BaseRequestCallBack() {

			@Override
			public void successEnd(String result) {

				try {

					UpquestonBean info = Tools.getInstance().getGson().fromJson(result,UpquestonBean.class);
					EventBus.getDefault().post(info);

				} catch (Exception e) {
				}

			}
		});
		request.doHttpPost(Utils.BaseNewUrl+"feedback/submit?");

	}

}

/*
 * Calls two message paths under Utils.BaseNewUrl, msg/listMsg and msg/read. Each parses its reply
 * with the shared Gson and posts the result on EventBus. The list reply arrives as HomeNoticeBean
 * and the read reply as HomeNoticeDetailBean, so subscribers tell the two apart by class. A reply
 * that fails to parse is swallowed and posts nothing.
 */
package com.fensano.dianzhuan.data;

import android.content.Context;

import com.fensano.base.BaseRequestCallBack;
import com.fensano.base.HttpDataRequest;
import com.fensano.dianzhuan.EventMsg.HomeNoticeBean;
import com.fensano.dianzhuan.EventMsg.HomeNoticeDetailBean;
import com.fensano.dianzhuan.uitils.Tools;
import com.fensano.dianzhuan.uitils.Utils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DataHomeNotice extends DataBase {

	public DataHomeNotice(Context mcontext) {
		super(mcontext);
	}


	public void doHomeNoticeData(Map<String, Object> paramsMap) {

		// The HttpDataRequest uses mContext, which DataBase holds from the constructor, along with
		// the caller's map unchanged.
		HttpDataRequest request = new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack() {

			@Override
			public void successEnd(String result) {

				try {

					HomeNoticeBean info = Tools.getInstance().getGson().fromJson(result, HomeNoticeBean.class);
					EventBus.getDefault().post(info);

				} catch (Exception e) {

				}

			}
		});
		request.doHttpPost(Utils.BaseNewUrl+"msg/listMsg?");

	}

	public void doHomeNoticeReadData(Map<String, Object> paramsMap) {

		HttpDataRequest request = new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack() {

			@Override
			public void successEnd(String result) {

				try {

					// The msg/read reply uses a different class from the list, so subscribers of
					// one never receive the other.
					HomeNoticeDetailBean info = Tools.getInstance().getGson().fromJson(result, HomeNoticeDetailBean.class);
					EventBus.getDefault().post(info);

				} catch (Exception e) {

				}

			}
		});
		request.doHttpPost(Utils.BaseNewUrl+"msg/read?");

	}

}

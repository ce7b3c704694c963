/*
 * Issues six POST calls for home data, sharing, reminders and update info. Only two of them post
 * to EventBus. dogetHomeDiamsg posts a HomeFragDiaMsgListBean that also carries the raw reply.
 * dogetUpdateData unwraps a generic BaseBean envelope and posts its UpdateBean only when
 * isDataNormal() is true. The other four send the caller's parameters and leave the reply unread.
 */
package com.fensano.dianzhuan.data;

import android.content.Context;

import com.fensano.base.BaseRequestCallBack;
import com.fensano.base.HttpDataRequest;
import com.fensano.dianzhuan.EventMsg.BaseBean;
import com.fensano.dianzhuan.EventMsg.HomeFragDiaMsgListBean;
import com.fensano.dianzhuan.EventMsg.UpdateBean;
import com.fensano.dianzhuan.uitils.Tools;
import com.fensano.dianzhuan.uitils.Utils;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DataHomeSet extends DataBase {

	public DataHomeSet(Context mcontext) {
		super(mcontext);
	}

	public void getHomedataSet(Map<String, Object> paramsMap) {

		HttpDataRequest request = new HttpDataRequest(mContext,paramsMap,new BaseRequestCallBack() {

			@Override
			public void successEnd(String result) {


			}
		});
		request.doHttpPost(Utils.BaseNewUrl+"api/member/goods/getIndexImages");

	}

	public void saveShareInfo(Map<String, Object> paramsMap) {

		HttpDataRequest request = new HttpDataRequest(mContext,paramsMap,new BaseRequestCallBack() {

			@Override
			public void successEnd(String result) {

			}
		});
		request.doHttpPost(Utils.BaseNewUrl+"share/save?");

	}

	public void saveconfirmDisciple(Map<String, Object> paramsMap) {
		HttpDataRequest request = new HttpDataRequest(mContext,paramsMap,new BaseRequestCallBack() {

			@Override
			public void successEnd(String result) {


			}
		});
		// This is the only call in this class on Utils.BaseNewPhpUrl; the rest use BaseNewUrl.
		request.doHttpPost(Utils.BaseNewPhpUrl+"redpacket/confirmDisciple?");
	}

	public void dogetHomeDiamsg(Map<String, Object> paramsMap) {

		HttpDataRequest request = new HttpDataRequest(mContext,paramsMap,new BaseRequestCallBack() {

			@Override
			public void successEnd(String result) {

				try {
					HomeFragDiaMsgListBean info = Tools.getInstance().getGson().fromJson(result,HomeFragDiaMsgListBean.class);
					// The original JSON text is stored on the bean before posting, so subscribers
					// receive both the parsed fields and the unparsed reply.
					info.setDataStr(result);
					EventBus.getDefault().post(info);

				} catch (Exception e) {
				}

			}
		});
		request.doHttpPost(Utils.BaseNewUrl+"remind/noReadRemind?");

	}
	public void doreportReadDiamsg(Map<String, Object> paramsMap) {

		HttpDataRequest request = new HttpDataRequest(mContext,paramsMap,new BaseRequestCallBack() {

			@Override
			public void successEnd(String result) {

			}
		});
		request.doHttpPost(Utils.BaseNewUrl+"remind/readRemind?");

	}

	/**
	 * The update info; posts the UpdateBean of a normal reply.
	 */
	public void dogetUpdateData(Map<String, Object> paramsMap) {

		HttpDataRequest request = new HttpDataRequest(mContext,paramsMap,new BaseRequestCallBack() {

			@Override
			public void successEnd(String result) {

				try {
					// The anonymous TypeToken subclass keeps the generic argument UpdateBean. With
					// BaseBean.class alone, Gson would build its inner data as a generic map, and
					// no UpdateBean would ever be posted.
					BaseBean<UpdateBean> info = Tools.getInstance().getGson().fromJson(result, new TypeToken<BaseBean<UpdateBean>>(){}.getType());
					// When isDataNormal() is false nothing is posted, so subscribers see the same
					// silence as when parsing fails.
					if (info.isDataNormal()) {
						// The unwrapped UpdateBean is posted, not the BaseBean envelope, so
						// subscribers register for UpdateBean.
						EventBus.getDefault().post(info.getServiceData());
					}

				} catch (Exception e) {
				}

			}
		});
		request.doHttpPost(Utils.BaseNewUrl+"update/info?");

	}

}

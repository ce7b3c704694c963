/*
 * Groups fifteen account-related POST calls that all share one shape. Each method builds an
 * HttpDataRequest from the inherited mContext and the caller's parameter map, then posts to a
 * fixed path under one of the Utils base URLs. The success callback turns the reply into a bean
 * using the shared Gson from Tools and posts that bean on EventBus. Results reach callers only as
 * events, matched by bean class, so a subscriber for the right class must be registered first. If
 * parsing or posting throws, the empty catch swallows it and no event arrives at all.
 */
package com.fensano.dianzhuan.data;

import android.content.Context;

import com.fensano.base.BaseRequestCallBack;
import com.fensano.base.HttpDataRequest;
import com.fensano.dianzhuan.EventMsg.BindphoneBean;
import com.fensano.dianzhuan.EventMsg.BindphonegetCodeBean;
import com.fensano.dianzhuan.EventMsg.ChangNichengBean;
import com.fensano.dianzhuan.EventMsg.CodeBean;
import com.fensano.dianzhuan.EventMsg.EditUserinfoInitBean;
import com.fensano.dianzhuan.EventMsg.EditUserinfosubmitBean;
import com.fensano.dianzhuan.EventMsg.GetMoneyInitBean;
import com.fensano.dianzhuan.EventMsg.GetMoneyalipayBean;
import com.fensano.dianzhuan.EventMsg.GetMoneyphoneBean;
import com.fensano.dianzhuan.EventMsg.MyposcashListBean;
import com.fensano.dianzhuan.EventMsg.QxiaotxianBean;
import com.fensano.dianzhuan.EventMsg.SumAliCodeBean;
import com.fensano.dianzhuan.EventMsg.UserinfoInitBean;
import com.fensano.dianzhuan.uitils.Tools;
import com.fensano.dianzhuan.uitils.Utils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DataGetmoney extends DataBase {

	public DataGetmoney(Context mcontext) {
		super(mcontext);
	}


	/**
	 * This is the only method here that uses Utils.BaseNewYyuanUrl; eleven of the others use
	 * BaseNewUrl.
	 */
	public void doinitUserinfoData(Map<String, Object> paramsMap) {

		HttpDataRequest request = new HttpDataRequest(mContext,paramsMap,new BaseRequestCallBack() {

			@Override
			public void successEnd(String result) {

				try {

					// Gson throws on malformed JSON. The catch below turns that into silence, so a
					// subscriber cannot tell a bad reply from a slow one.
					UserinfoInitBean info = Tools.getInstance().getGson().fromJson(result,UserinfoInitBean.class);
					// EventBus picks receivers by the posted object's class, so only
					// UserinfoInitBean subscribers get this reply.
					EventBus.getDefault().post(info);

				} catch (Exception e) {
				}

			}
		});
		request.doHttpPost(Utils.BaseNewYyuanUrl+"menulist/init?");

	}

	/**
	 * This is the only method here that uses Utils.BaseNewShareUrl, for the editUserData/nickname
	 * path. The reply is posted as ChangNichengBean.
	 */
	public void dochangNichengData(Map<String, Object> paramsMap) {

		HttpDataRequest request = new HttpDataRequest(mContext,paramsMap,new BaseRequestCallBack() {

			@Override
			public void successEnd(String result) {

				try {

					ChangNichengBean info = Tools.getInstance().getGson().fromJson(result,ChangNichengBean.class);
					EventBus.getDefault().post(info);

				} catch (Exception e) {
				}

			}
		});
		request.doHttpPost(Utils.BaseNewShareUrl+"editUserData/nickname?");

	}


	/**
	 * Calls tx/init and posts the reply as GetMoneyInitBean. That class is distinct from the
	 * tx/aliApply and tx/phone replies, so each has its own subscriber.
	 */
	public void doinitGetmoneyData(Map<String, Object> paramsMap) {

		HttpDataRequest request = new HttpDataRequest(mContext,paramsMap,new BaseRequestCallBack() {

			@Override
			public void successEnd(String result) {

				try {

					GetMoneyInitBean info = Tools.getInstance().getGson().fromJson(result,GetMoneyInitBean.class);
					EventBus.getDefault().post(info);

				} catch (Exception e) {
				}

			}
		});
		request.doHttpPost(Utils.BaseNewUrl+"tx/init?");

	}
	/**
	 * Calls tx/aliApply, and the parsed reply arrives as a GetMoneyalipayBean event.
	 */
	public void doalipayGetmoneyData(Map<String, Object> paramsMap) {

		HttpDataRequest request = new HttpDataRequest(mContext,paramsMap,new BaseRequestCallBack() {

			@Override
			public void successEnd(String result) {

				try {

					GetMoneyalipayBean info = Tools.getInstance().getGson().fromJson(result,GetMoneyalipayBean.class);
					EventBus.getDefault().post(info);

				} catch (Exception e) {
				}

			}
		});
		request.doHttpPost(Utils.BaseNewUrl+"tx/aliApply?");

	}
	/**
	 * Calls tx/phone, and the parsed reply arrives as a GetMoneyphoneBean event.
	 */
	public void dophoneGetmoneyData(Map<String, Object> paramsMap) {

		HttpDataRequest request = new HttpDataRequest(mContext,paramsMap,new BaseRequestCallBack() {

			@Override
			public void successEnd(String result) {

				try {

					GetMoneyphoneBean info = Tools.getInstance().getGson().fromJson(result,GetMoneyphoneBean.class);
					EventBus.getDefault().post(info);

				} catch (Exception e) {
				}

			}
		});
		request.doHttpPost(Utils.BaseNewUrl+"tx/phone?");

	}
	/**
	 * Calls getInfo/txList and posts a MyposcashListBean, which holds whatever list the reply
	 * contains.
	 */
	public void doposcasgRecordData(Map<String, Object> paramsMap) {

		HttpDataRequest request = new HttpDataRequest(mContext,paramsMap,new BaseRequestCallBack() {

			@Override
			public void successEnd(String result) {

				try {

					MyposcashListBean info = Tools.getInstance().getGson().fromJson(result,MyposcashListBean.class);
					EventBus.getDefault().post(info);

				} catch (Exception e) {
				}

			}
		});
		request.doHttpPost(Utils.BaseNewUrl+"getInfo/txList?");

	}
	/**
	 * Calls tx/cancel, and the reply arrives as a QxiaotxianBean event.
	 */
	public void doquxiaoRecordData(Map<String, Object> paramsMap) {

		HttpDataRequest request = new HttpDataRequest(mContext,paramsMap,new BaseRequestCallBack() {

			@Override
			public void successEnd(String result) {

				try {

					QxiaotxianBean info = Tools.getInstance().getGson().fromJson(result,QxiaotxianBean.class);
					EventBus.getDefault().post(info);

				} catch (Exception e) {
				}

			}
		});
		request.doHttpPost(Utils.BaseNewUrl+"tx/cancel?");

	}

	/**
	 * Posts BindphonegetCodeBean, the same class that dochangebindgetCodeData posts. A subscriber
	 * to that class receives both replies and cannot tell by type which call produced one.
	 */
	public void dobindgetCodeData(Map<String, Object> paramsMap) {

		HttpDataRequest request = new HttpDataRequest(mContext,paramsMap,new BaseRequestCallBack() {

			@Override
			public void successEnd(String result) {

				try {

					BindphonegetCodeBean info = Tools.getInstance().getGson().fromJson(result,BindphonegetCodeBean.class);
					EventBus.getDefault().post(info);

				} catch (Exception e) {
				}

			}
		});
		request.doHttpPost(Utils.BaseNewUrl+"bdPhone/sendVerCd?");

	}

	/**
	 * Posts BindphoneBean, the same class as dochangbindPhoneData. Replies from bdPhone/submit and
	 * editUserData/txPhone therefore reach the same subscribers.
	 */
	public void dobindPhoneData(Map<String, Object> paramsMap) {

		HttpDataRequest request = new HttpDataRequest(mContext,paramsMap,new BaseRequestCallBack() {

			@Override
			public void successEnd(String result) {

				try {

					BindphoneBean info = Tools.getInstance().getGson().fromJson(result,BindphoneBean.class);
					EventBus.getDefault().post(info);

				} catch (Exception e) {
				}

			}
		});
		request.doHttpPost(Utils.BaseNewUrl+"bdPhone/submit?");

	}

	/**
	 * Uses the editUserData/txPhoneVerCd path but reuses BindphonegetCodeBean. For example, after
	 * this call and a dobindgetCodeData call, one subscriber receives two events of the same
	 * class.
	 */
	public void dochangebindgetCodeData(Map<String, Object> paramsMap) {

		HttpDataRequest request = new HttpDataRequest(mContext,paramsMap,new BaseRequestCallBack() {

			@Override
			public void successEnd(String result) {

				try {

					BindphonegetCodeBean info = Tools.getInstance().getGson().fromJson(result,BindphonegetCodeBean.class);
					EventBus.getDefault().post(info);

				} catch (Exception e) {
				}

			}
		});
		request.doHttpPost(Utils.BaseNewUrl+"editUserData/txPhoneVerCd?");

	}

	/**
	 * Uses the editUserData/txPhone path and reuses BindphoneBean, so its event is
	 * indistinguishable by class from the bdPhone/submit reply.
	 */
	public void dochangbindPhoneData(Map<String, Object> paramsMap) {

		HttpDataRequest request = new HttpDataRequest(mContext,paramsMap,new BaseRequestCallBack() {

			@Override
			public void successEnd(String result) {

				try {

					BindphoneBean info = Tools.getInstance().getGson().fromJson(result,BindphoneBean.class);
					EventBus.getDefault().post(info);

				} catch (Exception e) {
				}

			}
		});
		request.doHttpPost(Utils.BaseNewUrl+"editUserData/txPhone?");

	}
	/**
	 * Calls editUserData/init and posts EditUserinfoInitBean. The matching submit call,
	 * doeditUserDatasubmitData, posts a different class.
	 */
	public void doeditUserDataInitData(Map<String, Object> paramsMap) {

		HttpDataRequest request = new HttpDataRequest(mContext,paramsMap,new BaseRequestCallBack() {

			@Override
			public void successEnd(String result) {

				try {

					EditUserinfoInitBean info = Tools.getInstance().getGson().fromJson(result,EditUserinfoInitBean.class);
					EventBus.getDefault().post(info);

				} catch (Exception e) {
				}

			}
		});
		request.doHttpPost(Utils.BaseNewUrl+"editUserData/init?");

	}

	/**
	 * This is one of two methods here that use Utils.BaseNewPhpUrl, here for user/bindAlipayAuto.
	 * The reply is posted as SumAliCodeBean.
	 */
	public void bindAliCodeInitData(Map<String, Object> paramsMap) {

		HttpDataRequest request = new HttpDataRequest(mContext,paramsMap,new BaseRequestCallBack() {

			@Override
			public void successEnd(String result) {

				try {

					SumAliCodeBean info = Tools.getInstance().getGson().fromJson(result,SumAliCodeBean.class);
					EventBus.getDefault().post(info);

				} catch (Exception e) {
				}

			}
		});
		request.doHttpPost(Utils.BaseNewPhpUrl+"user/bindAlipayAuto?");

	}

	/**
	 * Calls editUserData/submit, and the reply arrives as an EditUserinfosubmitBean event,
	 * separate from the init reply.
	 */
	public void doeditUserDatasubmitData(Map<String, Object> paramsMap) {

		HttpDataRequest request = new HttpDataRequest(mContext,paramsMap,new BaseRequestCallBack() {

			@Override
			public void successEnd(String result) {

				try {

					EditUserinfosubmitBean info = Tools.getInstance().getGson().fromJson(result,EditUserinfosubmitBean.class);
					EventBus.getDefault().post(info);

				} catch (Exception e) {
				}

			}
		});
		request.doHttpPost(Utils.BaseNewUrl+"editUserData/submit?");

	}

	/**
	 * Uses Utils.BaseNewPhpUrl with user/editAlipay. The reply is posted as CodeBean, so any
	 * CodeBean subscriber anywhere in the app also receives it.
	 */
	public void editalipayData(Map<String, Object> paramsMap) {

		HttpDataRequest request = new HttpDataRequest(mContext,paramsMap,new BaseRequestCallBack() {

			@Override
			public void successEnd(String result) {

				try {

					CodeBean info = Tools.getInstance().getGson().fromJson(result,CodeBean.class);
					EventBus.getDefault().post(info);

				} catch (Exception e) {
				}

			}
		});
		request.doHttpPost(Utils.BaseNewPhpUrl+"user/editAlipay?");

	}



}

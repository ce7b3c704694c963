/*
 * Apprentice reward requests, each a POST under Utils.BaseNewPhpUrl: the initial state,
 * first-reward info and its receipt, second-reward info, and a stage reward. Each reply is parsed
 * and posted on the default EventBus as its own bean type. The exception is the first-reward
 * receipt, which shares GroupRedClickBean with DataRedPkg's group-click and novice answers.
 * Nothing is posted when parsing fails.
 */
package com.fensano.dianzhuan.data;

import android.content.Context;

import com.fensano.base.BaseRequestCallBack;
import com.fensano.base.HttpDataRequest;
import com.fensano.dianzhuan.EventMsg.GroupRedClickBean;
import com.fensano.dianzhuan.EventMsg.ShoutuFistRewardInfoBean;
import com.fensano.dianzhuan.EventMsg.ShoutuInitBean;
import com.fensano.dianzhuan.EventMsg.ShoutuScndRewardInfoBean;
import com.fensano.dianzhuan.EventMsg.ShoutuStageRewardBean;
import com.fensano.dianzhuan.uitils.Tools;
import com.fensano.dianzhuan.uitils.Utils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DataShoutu extends DataBase {

	public DataShoutu(Context mcontext) {
		super(mcontext);
	}

	public void getShoutuInit(Map<String, Object> paramsMap) {

		// Only successEnd is overridden, so a request that ends any other way produces no event
		// for subscribers.
		HttpDataRequest request = new HttpDataRequest(mContext,paramsMap,new BaseRequestCallBack() {

			@Override
			public void successEnd(String result) {

				try {

					ShoutuInitBean info = Tools.getInstance().getGson().fromJson(result,ShoutuInitBean.class);
					EventBus.getDefault().post(info);

				} catch (Exception e) {
				}

			}
		});
		request.doHttpPost(Utils.BaseNewPhpUrl+"apprentice/init?");

	}

	public void getFirstRewardInfo(Map<String, Object> paramsMap) {

		HttpDataRequest request = new HttpDataRequest(mContext,paramsMap,new BaseRequestCallBack() {

			@Override
			public void successEnd(String result) {

				try {

					ShoutuFistRewardInfoBean info = Tools.getInstance().getGson().fromJson(result,ShoutuFistRewardInfoBean.class);
					EventBus.getDefault().post(info);

				} catch (Exception e) {
				}

			}
		});
		request.doHttpPost(Utils.BaseNewPhpUrl+"apprentice/firstReward?");

	}

	/**
	 * Because this answer is posted as a GroupRedClickBean, every registered subscriber to that
	 * type receives it, including ones waiting for a red-packet click.
	 */
	public void recieveFirstRewardInfo(Map<String, Object> paramsMap) {

		HttpDataRequest request = new HttpDataRequest(mContext,paramsMap,new BaseRequestCallBack() {

			@Override
			public void successEnd(String result) {

				try {

					GroupRedClickBean info = Tools.getInstance().getGson().fromJson(result,GroupRedClickBean.class);
					EventBus.getDefault().post(info);

				} catch (Exception e) {
				}

			}
		});
		request.doHttpPost(Utils.BaseNewPhpUrl+"apprentice/receiveFirstReward?");

	}

	public void getSencndRewardInfo(Map<String, Object> paramsMap) {

		HttpDataRequest request = new HttpDataRequest(mContext,paramsMap,new BaseRequestCallBack() {

			@Override
			public void successEnd(String result) {

				try {

					ShoutuScndRewardInfoBean info = Tools.getInstance().getGson().fromJson(result,ShoutuScndRewardInfoBean.class);
					EventBus.getDefault().post(info);

				} catch (Exception e) {
				}

			}
		});
		request.doHttpPost(Utils.BaseNewPhpUrl+"apprentice/secondReward?");

	}

	/**
	 * The first reward has separate info and receive calls, but the stage reward has only this
	 * call, answered by ShoutuStageRewardBean.
	 */
	public void stageReceiveReward(Map<String, Object> paramsMap) {

		HttpDataRequest request = new HttpDataRequest(mContext,paramsMap,new BaseRequestCallBack() {

			@Override
			public void successEnd(String result) {

				try {

					ShoutuStageRewardBean info = Tools.getInstance().getGson().fromJson(result,ShoutuStageRewardBean.class);
					EventBus.getDefault().post(info);

				} catch (Exception e) {
				}

			}
		});
		request.doHttpPost(Utils.BaseNewPhpUrl+"apprentice/stageReward?");

	}

}

/*
 * Sends red-packet requests as POSTs under Utils.BaseNewPhpUrl: the packet list, the group list, a
 * group click and the novice packet. Each success callback parses the reply into a bean and posts
 * it on the default EventBus. A parse failure is caught and posts nothing.
 */
package com.fensano.dianzhuan.data;

import android.content.Context;

import com.fensano.base.BaseRequestCallBack;
import com.fensano.base.HttpDataRequest;
import com.fensano.dianzhuan.EventMsg.GrabRedpkgListBean;
import com.fensano.dianzhuan.EventMsg.GroupRedClickBean;
import com.fensano.dianzhuan.EventMsg.RedpkgListBean;
import com.fensano.dianzhuan.uitils.Tools;
import com.fensano.dianzhuan.uitils.Utils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DataRedPkg extends DataBase {

	public DataRedPkg(Context mcontext) {
		super(mcontext);
	}

	public void dogetRedpkgList(Map<String, Object> paramsMap) {

		HttpDataRequest request = new HttpDataRequest(mContext,paramsMap,new BaseRequestCallBack() {

			@Override
			public void successEnd(String result) {

				try {

					RedpkgListBean info = Tools.getInstance().getGson().fromJson(result,RedpkgListBean.class);
					EventBus.getDefault().post(info);

				} catch (Exception e) {
				}

			}
		});
		// This module uses BaseNewPhpUrl, unlike the BaseNewUrl of the article and login modules.
		request.doHttpPost(Utils.BaseNewPhpUrl+"redpacket/list?");

	}

	/**
	 * Answers with GrabRedpkgListBean, whose RedpkgList type is the row type that
	 * GrabReadpkgListAdapter binds.
	 */
	public void dogetlistGroup(Map<String, Object> paramsMap) {

		HttpDataRequest request = new HttpDataRequest(mContext,paramsMap,new BaseRequestCallBack() {

			@Override
			public void successEnd(String result) {

				try {

					GrabRedpkgListBean info = Tools.getInstance().getGson().fromJson(result,GrabRedpkgListBean.class);
					EventBus.getDefault().post(info);

				} catch (Exception e) {
				}

			}
		});
		request.doHttpPost(Utils.BaseNewPhpUrl+"redpacket/groupList?");

	}

	public void dogroupClick(Map<String, Object> paramsMap) {

		HttpDataRequest request = new HttpDataRequest(mContext,paramsMap,new BaseRequestCallBack() {

			@Override
			public void successEnd(String result) {

				try {

					// groupClick and novice both answer with GroupRedClickBean, as does
					// DataShoutu's first-reward receipt. A subscriber to that type gets all three
					// and cannot tell them apart by type alone.
					GroupRedClickBean info = Tools.getInstance().getGson().fromJson(result,GroupRedClickBean.class);
					EventBus.getDefault().post(info);

				} catch (Exception e) {
				}

			}
		});
		request.doHttpPost(Utils.BaseNewPhpUrl+"redpacket/groupClick?");

	}

	public void doNoviceRedpkg(Map<String, Object> paramsMap) {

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
		request.doHttpPost(Utils.BaseNewPhpUrl+"redpacket/novice?");

	}

}

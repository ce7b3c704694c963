/*
 * Fetches goods details under Utils.BaseNewYyuanUrl, a base address different from those the other
 * data modules use. The picture-text body arrives as YyuanPictxtBean and the calculation detail as
 * YyuanGoodCalDetailBean. Both are parsed and posted on the default EventBus, and a reply that
 * fails to parse posts nothing.
 */
package com.fensano.dianzhuan.data;

import android.content.Context;

import com.fensano.base.BaseRequestCallBack;
import com.fensano.base.HttpDataRequest;
import com.fensano.dianzhuan.EventMsg.YyuanGoodCalDetailBean;
import com.fensano.dianzhuan.EventMsg.YyuanPictxtBean;
import com.fensano.dianzhuan.uitils.Tools;
import com.fensano.dianzhuan.uitils.Utils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DataYyuanGoods extends DataBase {

	public DataYyuanGoods(Context mcontext) {
		super(mcontext);
	}

	public void doGoodPictxtDetail(Map<String, Object> paramsMap) {

		HttpDataRequest request = new HttpDataRequest(mContext,paramsMap,new BaseRequestCallBack() {

			@Override
			public void successEnd(String result) {

				try {

					YyuanPictxtBean info = Tools.getInstance().getGson().fromJson(result,YyuanPictxtBean.class);
					EventBus.getDefault().post(info);

				} catch (Exception e) {
				}

			}
		});
		request.doHttpPost(Utils.BaseNewYyuanUrl+"goods/pictxt?");

	}

	/**
	 * The posted bean's calList is null when the reply has no list.
	 */
	public void doGoodsCalDetail(Map<String, Object> paramsMap) {

		HttpDataRequest request = new HttpDataRequest(mContext,paramsMap,new BaseRequestCallBack() {

			@Override
			public void successEnd(String result) {

				try {

					YyuanGoodCalDetailBean info = Tools.getInstance().getGson().fromJson(result,YyuanGoodCalDetailBean.class);
					EventBus.getDefault().post(info);

				} catch (Exception e) {
				}

			}
		});
		request.doHttpPost(Utils.BaseNewYyuanUrl+"goods/calDetail?");

	}

}

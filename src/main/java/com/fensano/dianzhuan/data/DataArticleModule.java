/*
 * Sends article requests (types, lists, recommendations, favourites, detail, collect and
 * uncollect) as HTTP POSTs to paths under Utils.BaseNewUrl. Each call builds an HttpDataRequest
 * whose success callback parses the reply with the parser from Tools.getGson() and posts the bean
 * on the default EventBus. Answers therefore reach subscribers by bean type rather than as return
 * values. Any exception during parsing or posting is caught, and nothing is posted.
 */
package com.fensano.dianzhuan.data;

import android.content.Context;

import com.fensano.base.BaseRequestCallBack;
import com.fensano.base.HttpDataRequest;
import com.fensano.dianzhuan.EventMsg.ArticleCollectBean;
import com.fensano.dianzhuan.EventMsg.ArticleListBean;
import com.fensano.dianzhuan.EventMsg.ArticledetailBean;
import com.fensano.dianzhuan.EventMsg.ArticletypeBean;
import com.fensano.dianzhuan.uitils.Tools;
import com.fensano.dianzhuan.uitils.Utils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DataArticleModule extends DataBase {

	public DataArticleModule(Context mcontext) {
		super(mcontext);
	}

	public void dogettypeData(Map<String, Object> paramsMap) {

		// Only successEnd is handled here, so a request that never reaches it posts no event.
		HttpDataRequest request = new HttpDataRequest(mContext,paramsMap,new BaseRequestCallBack() {

			@Override
			public void successEnd(String result) {

				try {

					ArticletypeBean info = Tools.getInstance().getGson().fromJson(result,ArticletypeBean.class);
					EventBus.getDefault().post(info);

				} catch (Exception e) {
				}

			}
		});
		request.doHttpPost(Utils.BaseNewUrl+"article/type?");

	}

	/**
	 * pos is copied into the posted bean, so a subscriber can match a reply to the list that asked
	 * for it.
	 */
	public void dogetarticlelistData(Map<String, Object> paramsMap, final String pos) {
		postArticleList(paramsMap, pos, Utils.BaseNewUrl+"article/list?");
	}

	public void dogetarticleRecmendData(Map<String, Object> paramsMap, final String pos) {
		postArticleList(paramsMap, pos, Utils.BaseNewUrl+"article/recommend?");
	}

	public void dogetcollectListData(Map<String, Object> paramsMap) {
		// Favourites use the fixed tag "-20" in place of a caller position.
		postArticleList(paramsMap, "-20", Utils.BaseNewUrl+"article/collectList?");
	}

	/**
	 * Article lists answer an ArticleListBean tagged with the caller's position.
	 */
	private void postArticleList(Map<String, Object> paramsMap, final String pos, String url) {

		HttpDataRequest request = new HttpDataRequest(mContext,paramsMap,new BaseRequestCallBack() {

			@Override
			public void successEnd(String result) {

				try {

					ArticleListBean info = Tools.getInstance().getGson().fromJson(result,ArticleListBean.class);
					// The tag is set before posting, so subscribers already see it when they run.
					info.setPositon(pos);
					EventBus.getDefault().post(info);

				} catch (Exception e) {
				}

			}
		});
		request.doHttpPost(url);

	}

	public void doarticledetailData(Map<String, Object> paramsMap) {

		HttpDataRequest request = new HttpDataRequest(mContext,paramsMap,new BaseRequestCallBack() {

			@Override
			public void successEnd(String result) {

				try {

					ArticledetailBean info = Tools.getInstance().getGson().fromJson(result,ArticledetailBean.class);
					EventBus.getDefault().post(info);

				} catch (Exception e) {
				}

			}
		});
		request.doHttpPost(Utils.BaseNewUrl+"article/detail?");

	}

	public void doarticleCollection(Map<String, Object> paramsMap) {

		HttpDataRequest request = new HttpDataRequest(mContext,paramsMap,new BaseRequestCallBack() {

			@Override
			public void successEnd(String result) {

				try {

					// Collect and uncollect both post ArticleCollectBean, so one subscriber gets
					// both answers and cannot tell them apart by type.
					ArticleCollectBean info = Tools.getInstance().getGson().fromJson(result,ArticleCollectBean.class);
					EventBus.getDefault().post(info);

				} catch (Exception e) {
				}

			}
		});
		request.doHttpPost(Utils.BaseNewUrl+"article/collect?");

	}

	public void doquxiaoarticleCollect(Map<String, Object> paramsMap) {

		HttpDataRequest request = new HttpDataRequest(mContext,paramsMap,new BaseRequestCallBack() {

			@Override
			public void successEnd(String result) {

				try {

					ArticleCollectBean info = Tools.getInstance().getGson().fromJson(result,ArticleCollectBean.class);
					EventBus.getDefault().post(info);

				} catch (Exception e) {
				}

			}
		});
		request.doHttpPost(Utils.BaseNewUrl+"article/uncollect?");

	}

}

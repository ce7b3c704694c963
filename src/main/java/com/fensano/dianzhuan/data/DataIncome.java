/*
 * Fetches income lists, rankings and income detail. Each public method POSTs the caller's
 * parameters to one fixed path and parses the reply with the shared Gson. The result is posted on
 * EventBus as a bean class that no other method here uses, so subscribers choose a list by the
 * event class. Eight paths sit under Utils.BaseNewUrl and three under Utils.BaseNewPhpUrl.
 * getIncomeDetailData differs: it stamps the caller's type code on its bean. Replies that fail to
 * parse are swallowed, and no event is posted for them.
 */
package com.fensano.dianzhuan.data;

import android.content.Context;

import com.fensano.base.BaseRequestCallBack;
import com.fensano.base.HttpDataRequest;
import com.fensano.dianzhuan.EventMsg.Income1typeBean;
import com.fensano.dianzhuan.EventMsg.IncomeDetailBean;
import com.fensano.dianzhuan.EventMsg.IncomeRankTodayBean;
import com.fensano.dianzhuan.EventMsg.IncomeRankTotalBean;
import com.fensano.dianzhuan.EventMsg.IncomeRankTxianBean;
import com.fensano.dianzhuan.EventMsg.IncomeRedpkgListBean;
import com.fensano.dianzhuan.EventMsg.IncomeStjliListBean;
import com.fensano.dianzhuan.EventMsg.IncomefwenlistBean;
import com.fensano.dianzhuan.EventMsg.IncomehdonglistBean;
import com.fensano.dianzhuan.EventMsg.IncomesignlistBean;
import com.fensano.dianzhuan.EventMsg.IncometxianlistBean;
import com.fensano.dianzhuan.uitils.Tools;
import com.fensano.dianzhuan.uitils.Utils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DataIncome extends DataBase {

	public DataIncome(Context mcontext) {
		super(mcontext);
	}


	/**
	 * Calls getInfo/incomeList, and the reply arrives as an Income1typeBean event.
	 */
	public void gettypeIncomeData(Map<String, Object> paramsMap) {

		HttpDataRequest request = new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack() {

			@Override
			public void successEnd(String result) {

				try {

					Income1typeBean info = Tools.getInstance().getGson().fromJson(result, Income1typeBean.class);
					EventBus.getDefault().post(info);

				} catch (Exception e) {

				}

			}
		});
		request.doHttpPost(Utils.BaseNewUrl+"getInfo/incomeList?");

	}
	/**
	 * Calls getInfo/fwList and posts IncomefwenlistBean.
	 */
	public void getfwIncomeData(Map<String, Object> paramsMap) {

		HttpDataRequest request = new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack() {

			@Override
			public void successEnd(String result) {

				try {

					IncomefwenlistBean info = Tools.getInstance().getGson().fromJson(result, IncomefwenlistBean.class);
					EventBus.getDefault().post(info);

				} catch (Exception e) {

				}

			}
		});
		request.doHttpPost(Utils.BaseNewUrl+"getInfo/fwList?");

	}
	/**
	 * Calls getInfo/signList and posts IncomesignlistBean.
	 */
	public void getsignIncomeData(Map<String, Object> paramsMap) {

		HttpDataRequest request = new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack() {

			@Override
			public void successEnd(String result) {

				try {

					IncomesignlistBean info = Tools.getInstance().getGson().fromJson(result, IncomesignlistBean.class);
					EventBus.getDefault().post(info);

				} catch (Exception e) {

				}

			}
		});
		request.doHttpPost(Utils.BaseNewUrl+"getInfo/signList?");

	}
	/**
	 * This is one of three methods on Utils.BaseNewPhpUrl, here calling redpacket/redPacketProfit.
	 * It posts IncomeRedpkgListBean.
	 */
	public void getRedpkgIncomeData(Map<String, Object> paramsMap) {

		HttpDataRequest request = new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack() {

			@Override
			public void successEnd(String result) {

				try {

					IncomeRedpkgListBean info = Tools.getInstance().getGson().fromJson(result, IncomeRedpkgListBean.class);
					EventBus.getDefault().post(info);

				} catch (Exception e) {

				}

			}
		});
		request.doHttpPost(Utils.BaseNewPhpUrl+"redpacket/redPacketProfit?");

	}
	/**
	 * Uses Utils.BaseNewPhpUrl with apprentice/apprenticeCash, and the reply arrives as
	 * IncomeStjliListBean.
	 */
	public void getsTutxIncomeData(Map<String, Object> paramsMap) {

		HttpDataRequest request = new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack() {

			@Override
			public void successEnd(String result) {

				try {

					IncomeStjliListBean info = Tools.getInstance().getGson().fromJson(result, IncomeStjliListBean.class);
					EventBus.getDefault().post(info);

				} catch (Exception e) {

				}

			}
		});
		request.doHttpPost(Utils.BaseNewPhpUrl+"apprentice/apprenticeCash?");

	}

	/**
	 * Calls getInfo/tdtxList on BaseNewUrl and posts IncometxianlistBean.
	 */
	public void gettdtxIncomeData(Map<String, Object> paramsMap) {

		HttpDataRequest request = new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack() {

			@Override
			public void successEnd(String result) {

				try {

					IncometxianlistBean info = Tools.getInstance().getGson().fromJson(result, IncometxianlistBean.class);
					EventBus.getDefault().post(info);

				} catch (Exception e) {

				}

			}
		});
		request.doHttpPost(Utils.BaseNewUrl+"getInfo/tdtxList?");

	}

	/**
	 * Calls getInfo/hdList and posts IncomehdonglistBean.
	 */
	public void gethdIncomeData(Map<String, Object> paramsMap) {

		HttpDataRequest request = new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack() {

			@Override
			public void successEnd(String result) {

				try {

					IncomehdonglistBean info = Tools.getInstance().getGson().fromJson(result, IncomehdonglistBean.class);
					EventBus.getDefault().post(info);

				} catch (Exception e) {

				}

			}
		});
		request.doHttpPost(Utils.BaseNewUrl+"getInfo/hdList?");

	}
	/**
	 * Calls ranking/todayReadIncome and posts IncomeRankTodayBean. That class is separate from the
	 * total ranking, so both can be requested at once without their events mixing.
	 */
	public void gethdIncomeRankToday(Map<String, Object> paramsMap) {

		HttpDataRequest request = new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack() {

			@Override
			public void successEnd(String result) {

				try {

					IncomeRankTodayBean info = Tools.getInstance().getGson().fromJson(result, IncomeRankTodayBean.class);
					EventBus.getDefault().post(info);

				} catch (Exception e) {

				}

			}
		});
		request.doHttpPost(Utils.BaseNewUrl+"ranking/todayReadIncome?");

	}
	/**
	 * Calls ranking/totalIncome and posts IncomeRankTotalBean.
	 */
	public void gethdIncomeRankTotal(Map<String, Object> paramsMap) {

		HttpDataRequest request = new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack() {

			@Override
			public void successEnd(String result) {

				try {

					IncomeRankTotalBean info = Tools.getInstance().getGson().fromJson(result, IncomeRankTotalBean.class);
					EventBus.getDefault().post(info);

				} catch (Exception e) {

				}

			}
		});
		request.doHttpPost(Utils.BaseNewUrl+"ranking/totalIncome?");

	}

	/**
	 * Although grouped with the rankings by name, this calls tx/success, and its reply is posted
	 * as IncomeRankTxianBean.
	 */
	public void gethdIncomeTixian(Map<String, Object> paramsMap) {

		HttpDataRequest request = new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack() {

			@Override
			public void successEnd(String result) {

				try {

					IncomeRankTxianBean info = Tools.getInstance().getGson().fromJson(result, IncomeRankTxianBean.class);
					EventBus.getDefault().post(info);

				} catch (Exception e) {

				}

			}
		});
		request.doHttpPost(Utils.BaseNewUrl+"tx/success?");

	}
	/**
	 * type must be final so the anonymous callback can capture it. The value is returned on the
	 * bean without being read here.
	 */
	public void getIncomeDetailData(Map<String, Object> paramsMap,final int type) {

		HttpDataRequest request = new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack() {

			@Override
			public void successEnd(String result) {

				try {

					// Every call to this method posts the same IncomeDetailBean class, unlike the
					// other methods in this class.
					IncomeDetailBean info = Tools.getInstance().getGson().fromJson(result, IncomeDetailBean.class);
					// The code is stamped after parsing. For example, calls made with type 1 and
					// type 2 both post IncomeDetailBean, and only the stamped value tells the two
					// replies apart.
					info.setType(type);
					EventBus.getDefault().post(info);

				} catch (Exception e) {

				}

			}
		});
		request.doHttpPost(Utils.BaseNewPhpUrl+"user/incomeDetailed?");

	}










}

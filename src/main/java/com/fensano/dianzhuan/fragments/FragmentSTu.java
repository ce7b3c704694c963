/*
 * Shows the apprentice-recruiting tab: it fires an init request when the view is created, takes
 * the resulting ShoutuInitBean from an EventBus subscription, and fills in the counters, the list
 * of tactic articles and the grid of invite methods. The last good bean is kept in shoutuBean, and
 * every click handler reads URLs, titles and texts from it. The grid's adapter shares the
 * shoutuList instance, so onEvent rebuilds that list in place and then notifies the adapter. Grid
 * clicks switch on each item's type (1 to 6) and open a screen, start a QQ share or report an
 * error.
 */
package com.fensano.dianzhuan.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fensano.base.BaseFragment;
import com.fensano.base.MyGridView;
import com.fensano.dianzhuan.EventMsg.ShoutuInitBean;
import com.fensano.dianzhuan.EventMsg.ShowTuItem;
import com.fensano.dianzhuan.R;
import com.fensano.dianzhuan.data.DataHomeSet;
import com.fensano.dianzhuan.data.DataMsgLoginModule;
import com.fensano.dianzhuan.data.DataShoutu;
import com.fensano.dianzhuan.ui.MainHtmlActivity;
import com.fensano.dianzhuan.ui.activitys.DiaRuleActivity;
import com.fensano.dianzhuan.ui.activitys.DiaShoutuCopyActivity;
import com.fensano.dianzhuan.ui.activitys.DiaShoutuRwenActivity;
import com.fensano.dianzhuan.ui.activitys.IncomeStateActivity;
import com.fensano.dianzhuan.ui.activitys.InviteContactActivityActivity;
import com.fensano.dianzhuan.ui.activitys.MyStupidActivity;
import com.fensano.dianzhuan.ui.activitys.ShoutuActivity;
import com.fensano.dianzhuan.ui.activitys.ShoutuWeixinActivity;
import com.fensano.dianzhuan.uitils.HttpRequestIterfice;
import com.fensano.dianzhuan.uitils.Utils;
import com.fensano.dianzhuan.wiget.WinToast;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 收徒
 */
@ContentView(R.layout.fragment_shitu)
public class FragmentSTu extends BaseFragment {
	@ViewInject(R.id.tv_shoutu_all)
	public TextView tv_shoutu_all;//累计收徒人数
	@ViewInject(R.id.tv_shoutu_jli)
	public TextView tv_shoutu_jli;//累计奖励
	@ViewInject(R.id.tv_shoutu_ticheng)
	public TextView tv_shoutu_ticheng;//累计徒弟提成
	@ViewInject(R.id.tv_shoutu_today)
	public TextView tv_shoutu_today;//今日收徒人数

	/**
	 * Holds the root view passed to onViewCreated.
	 */
	private View view;
	@ViewInject(R.id.lt_listarticle)
	public LinearLayout lt_listarticle;
	@ViewInject(R.id.lt_jrstu)
	public LinearLayout lt_jrstu;
	@ViewInject(R.id.lt_ljstu)
	public LinearLayout lt_ljstu;
	@ViewInject(R.id.lt_ljsttch)
	public LinearLayout lt_ljsttch;
	@ViewInject(R.id.lt_ljstjl)
	public LinearLayout lt_ljstjl;
	@ViewInject(R.id.gv_type)
	public MyGridView gv_type;
	/**
	 * The same list instance is handed to GridAdapter, so changes made here are what the grid
	 * shows once it is notified.
	 */
	private List<ShowTuItem> shoutuList = new ArrayList<ShowTuItem>();//收徒方式列表
	GridAdapter madapter;
	LayoutInflater layouflater;
	/**
	 * Creates the fragment with an empty arguments Bundle; no values are passed in.
	 */
	public static FragmentSTu newInstance() {
		
		Bundle args = new Bundle();
		
		FragmentSTu fragment = new FragmentSTu();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Last bean whose data was normal; it stays null until the first good response, so click
	 * handlers check it before reading from it.
	 */
	private ShoutuInitBean shoutuBean = null;
	
	/**
	 * Receives the init result from EventBus. On normal data it rebuilds the grid items and the
	 * article rows and sets the four counters; otherwise it either logs in again after a session
	 * timeout or lets the bean handle the error.
	 */
	@Subscribe
	public void onEvent(ShoutuInitBean bean) {
		try {
			
			if (bean.isDataNormal()) {
				shoutuBean = bean;
				
				
				// A null or empty sort array leaves shoutuList as it was, so the grid keeps its
				// previous items.
				if (bean.getServiceData().getIcon_tap_sort() != null && bean.getServiceData().getIcon_tap_sort().length > 0) {
					shoutuList.clear();
					// Each entry is trimmed and kept only if it is "1" to "6", in array order. For
					// example, ["2", " 4", "9"] gives types 2 and 4, and "9" is dropped.
					for (int i = 0; i < bean.getServiceData().getIcon_tap_sort().length; i++) {
						ShowTuItem mitem = new ShowTuItem();
						if (bean.getServiceData().getIcon_tap_sort()[i].trim().equals("1")) {
							mitem.setType(1);
							shoutuList.add(mitem);
						}else if (bean.getServiceData().getIcon_tap_sort()[i].trim().equals("2")) {
							mitem.setType(2);
							shoutuList.add(mitem);
						}else if (bean.getServiceData().getIcon_tap_sort()[i].trim().equals("3")) {
							mitem.setType(3);
							shoutuList.add(mitem);
						}else if (bean.getServiceData().getIcon_tap_sort()[i].trim().equals("4")) {
							mitem.setType(4);
							shoutuList.add(mitem);
						}else if (bean.getServiceData().getIcon_tap_sort()[i].trim().equals("5")) {
							mitem.setType(5);
							shoutuList.add(mitem);
						}
						else if (bean.getServiceData().getIcon_tap_sort()[i].trim().equals("6")) {
							mitem.setType(6);
							shoutuList.add(mitem);
						}
					}
					
					// Relies on initGridView having created madapter; onViewCreated sends the
					// request before it builds the grid, so a null adapter here would end in the
					// catch below.
					madapter.notifyDataSetChanged();
				}
				
				// The grid is shown only when the rebuilt list can be used, and is hidden
				// otherwise.
				if (Utils.isListCanUse(shoutuList)) {
					gv_type.setVisibility(View.VISIBLE);
				}else {
					gv_type.setVisibility(View.GONE);
				}
				
				lt_jrstu.setVisibility(View.VISIBLE);
				lt_ljstu.setVisibility(View.VISIBLE);
				lt_ljsttch.setVisibility(View.VISIBLE);
				lt_ljstjl.setVisibility(View.VISIBLE);
				
				tv_shoutu_today.setText(shoutuBean.getServiceData().getToday_apprentice_count());
				tv_shoutu_all.setText(shoutuBean.getServiceData().getApprentice_count());
				
				tv_shoutu_ticheng.setText(shoutuBean.getServiceData().getApprentice_reward());
				tv_shoutu_jli.setText(shoutuBean.getServiceData().getFirst_cash_reward());
				
				
				// Old article rows are removed first, so a repeated event replaces the list rather
				// than appending to it.
				lt_listarticle.removeAllViews();
				for (int i = 0; i < bean.getServiceData().getTactic_list().size(); i++) {
					// Copied into a final local so the click listener can read the row's index
					// later.
					final int pos = i;
					layouflater = LayoutInflater.from(mcontext);
					View view = layouflater.inflate(R.layout.item_shoutu_article, null);
					TextView tc_title = (TextView) view.findViewById(R.id.tc_title);
					TextView tc_num = (TextView) view.findViewById(R.id.tc_num);
					
					// Rows are numbered from 1, so index 0 shows "1".
					tc_num.setText((i+1)+"");
					tc_title.setText(bean.getServiceData().getTactic_list().get(i).getTitle());
					LinearLayout lt_item = (LinearLayout) view.findViewById(R.id.lt_item);
					lt_item.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(mcontext, MainHtmlActivity.class);
							// Title and content are read from shoutuBean when the row is clicked,
							// not when it is built, so a newer bean supplies the values.
							intent.putExtra("title", shoutuBean.getServiceData().getTactic_list().get(pos).getTitle());
							intent.putExtra("htmltype", 10);
							intent.putExtra("content", shoutuBean.getServiceData().getTactic_list().get(pos).getContent());
							startActivity(intent);
						}
					});
					
					lt_listarticle.addView(view);
				}
				
				
				
			}else {
				// After a session timeout the login is redone and the tab's data asked for again.
				if (bean.isLoginSessionTimeOutError()) {
					// After the login succeeds, initView runs only the init request again; the
					// grid and its listener are not rebuilt.
					new DataMsgLoginModule(mcontext).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
						@Override
						public void onloginSucess() {
							initView();
						}
					});
				}else {
					bean.dealErrorMsg(mcontext);
				}
				
			}
		} catch (Exception e) {
			// Any exception is printed and then dropped, so views updated before the failure keep
			// their new state.
			e.printStackTrace();
		}
		
	}
	/**
	 * 跳转规则
	 * @param view
	 */
	@Event(value ={R.id.ll_reward_rules},type = View.OnClickListener.class)
	private void onll_reward_rulesClick(View view){
		// The rules screen opens only after a bean has loaded and its reward rule is a usable
		// string.
		if (shoutuBean != null &&Utils.isStrCanUse(shoutuBean.getServiceData().getReward_rule())) {
			Intent intent = new Intent(mcontext,DiaRuleActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("type", 1);
			intent.putExtra("content", shoutuBean.getServiceData().getReward_rule());
			startActivity(intent);
		}
		
	}
	@Event(value ={R.id.lt_item},type = View.OnClickListener.class)
	private void onlt_itemClick(View view){
		
		
	}
	@Event(value ={R.id.lt_today},type = View.OnClickListener.class)
	private void onlt_todayClick(View view){
		// The today view passes the int type 1 to MyStupidActivity; the cumulative view below
		// passes 0.
		Intent intent = new Intent(mcontext, MyStupidActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("type", 1);
		intent.putExtra("title", "今日收徒");
		startActivity(intent);
		
	}
	
	@Event(value ={R.id.lt_leiji},type = View.OnClickListener.class)
	private void onlt_leijiClick(View view){
		
		
		Intent intent = new Intent(mcontext, MyStupidActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("type", 0);
		intent.putExtra("title", "累计收徒");
		startActivity(intent);
	}
	
	@Event(value ={R.id.lt_leiji_angli},type = View.OnClickListener.class)
	private void onlt_leijiangliClick(View view){
		
		
		// IncomeStateActivity gets the type as a String: "1" here for rewards and "0" below for
		// commissions.
		Intent intent = new Intent(getActivity(),IncomeStateActivity.class);
		intent.putExtra("type", "1");
		intent.putExtra("title", "收徒奖励");
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		
	}
	
	@Event(value ={R.id.lt_leiji_tucheng},type = View.OnClickListener.class)
	private void onlt_leijitchengClick(View view){
		
		
		Intent intent = new Intent(getActivity(),IncomeStateActivity.class);
		intent.putExtra("type", "0");
		intent.putExtra("title", "徒弟提成");
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		this.view = view;
		// The request is sent before the grid is set up; see the note on madapter in onEvent.
		initView();
		initGridView();


	}
	private void initView() {
		// Sends an init request with an empty parameter map.
		new DataShoutu(mcontext).getShoutuInit(new HashMap<String, Object>());
	}
	
	private void initGridView() {
		
		
		// Passes shoutuList itself, not a copy, so the adapter sees what onEvent writes.
		madapter = new GridAdapter(getActivity(),shoutuList);
		gv_type.setAdapter(madapter);
		gv_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
									int position, long arg3) {
				// Clicks are dispatched on the item's type, which matches the icon and label that
				// getView gives the same position.
				if (shoutuList.get(position).getType() == 1) {//微信邀请
					// Without a loaded bean, a usable URL and a usable title, the WeChat click
					// does nothing.
					if (shoutuBean == null || !Utils.isStrCanUse(shoutuBean.getServiceData().getApprentice_url()) || !Utils.isStrCanUse(shoutuBean.getServiceData().getApprentice_title())) {

					}else {
						Intent intent = new Intent(mcontext, ShoutuWeixinActivity.class);
						intent.putExtra("url", shoutuBean.getServiceData().getApprentice_url());
						intent.putExtra("title", shoutuBean.getServiceData().getApprentice_title());
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					}
				}else if (shoutuList.get(position).getType() == 2) {//qq邀请
					Map<String, Object> paramsMap = new HashMap<String, Object>();
					// The disciple record is saved before the share data is checked, so it is
					// saved even when the share never starts.
					new DataHomeSet(mcontext).saveconfirmDisciple(paramsMap);

					if (getActivity() == null|| shoutuBean == null || !Utils.isStrCanUse(shoutuBean.getServiceData().getApprentice_url()) || !Utils.isStrCanUse(shoutuBean.getServiceData().getApprentice_title())) {

					}else {
						// The share card links to the apprentice URL, uses the apprentice title as
						// both title and description, and uses the app logo as its thumbnail.
						UMWeb web = new UMWeb(shoutuBean.getServiceData().getApprentice_url());
						web.setTitle(shoutuBean.getServiceData().getApprentice_title());//标题
						UMImage image = new UMImage(getActivity(), R.mipmap.logo);
						web.setThumb(image);
						web.setDescription(shoutuBean.getServiceData().getApprentice_title());//描述

						// Each share callback only shows a toast; nothing else depends on the
						// result.
						new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QQ).withMedia(web)

								.setCallback(new UMShareListener() {
									@Override
									public void onStart(SHARE_MEDIA share_media) {
										WinToast.toast(getActivity(), "正在分享....");
									}

									@Override
									public void onResult(SHARE_MEDIA share_media) {
										WinToast.toast(getActivity(),
												" 分享成功");
									}

									@Override
									public void onError(SHARE_MEDIA share_media, Throwable throwable) {
										WinToast.toast(getActivity(), "分享失败");
									}

									@Override
									public void onCancel(SHARE_MEDIA share_media) {
										WinToast.toast(getActivity(),
												"分享已取消");
									}
								}).share();


					}
				}else if (shoutuList.get(position).getType() == 3) {//软文推广
					Intent intent = new Intent(mcontext, DiaShoutuRwenActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					
					
				}else if (shoutuList.get(position).getType() == 4) {//二维码
					Intent intent = new Intent(mcontext, ShoutuActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					
				}else if (shoutuList.get(position).getType() == 5) {//短信邀请
					// For SMS, a missing bean or message text gives an error toast, and the
					// disciple record is saved only on the path that goes on.
					if (shoutuBean == null || !Utils.isStrCanUse(shoutuBean.getServiceData().getMessage_content())) {
						WinToast.toast(mcontext,"获取短信内容错误，请稍后再试~");

					}else {
						Map<String, Object> paramsMap = new HashMap<String, Object>();
						new DataHomeSet(mcontext).saveconfirmDisciple(paramsMap);

						Intent intent = new Intent(mcontext, InviteContactActivityActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("content", shoutuBean.getServiceData().getMessage_content());
						startActivity(intent);
					}
					

					
				}else if (shoutuList.get(position).getType() == 6) {//复制推广语
					Intent intent = new Intent(mcontext ,DiaShoutuCopyActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					
					
				}
				
			}
		});
		
		
	}
	
	/**
	 * Turns each ShowTuItem into a cell with an icon and label picked by its type.
	 */
	public class GridAdapter extends BaseAdapter {

		private Context context;
		private List<ShowTuItem> mList;

		public GridAdapter(Context context, List<ShowTuItem> shangjiaList) {
			this.context = context;
			this.mList = shangjiaList;
		}

		@Override
		public int getCount() {
			// Reads the shared list's current size, so counts change when onEvent edits the list.
			return mList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return mList.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {

			// A new cell is inflated on each call and convertView is not reused.
			View view = LayoutInflater.from(context).inflate(
					R.layout.item_shoutu_type, null);
			ImageView iv_cion = (ImageView) view.findViewById(R.id.iv_cion);
			TextView tv_name = (TextView) view.findViewById(R.id.tv_name);

			// Types other than 1 to 6 would leave the layout's default icon and text, but onEvent
			// only adds types 1 to 6.
			if (mList.get(position).getType() == 1) {// 微信邀请
				iv_cion.setImageResource(R.mipmap.invite_friend_wechat);
				tv_name.setText("微信邀请");
			}else if (mList.get(position).getType() == 2) {// qq邀请
				iv_cion.setImageResource(R.mipmap.invite_friend_qq);
				tv_name.setText("QQ邀请");
			}else if (mList.get(position).getType() == 3) {// 软文推广
				iv_cion.setImageResource(R.mipmap.invite_friend_copy);
				tv_name.setText("软文推广");
			}else if (mList.get(position).getType() == 4) {// 二维码收徒
				iv_cion.setImageResource(R.mipmap.invite_face_to_face);
				tv_name.setText("二维码收徒");
			}else if (mList.get(position).getType() == 5) {// 短信邀请
				iv_cion.setImageResource(R.mipmap.invite_sms);
				tv_name.setText("短信邀请");
			}else if (mList.get(position).getType() == 6) {// 复制推广语
				iv_cion.setImageResource(R.mipmap.invite_friend_plun);
				tv_name.setText("复制推广语");
			}

			return view;
		}

	}
	

}

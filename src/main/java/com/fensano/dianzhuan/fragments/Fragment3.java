/*
 * Shows the apprentice-reward screen: a top card for first-level rewards and a list of stage
 * rewards that is rebuilt each time, both filled from EventBus events. Each onResume requests the
 * first-level info, and its handler fills the card and then always requests the stage list, whose
 * handler inflates one row per result. The two handlers share the dot on MainActivity tab 1
 * through isFirstShowConner. They keep the last beans so click listeners read data when clicked.
 * ShoutuStageRewardBean and GroupRedClickBean events open DiaRedpkgActivity and hide that dot.
 */
package com.fensano.dianzhuan.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fensano.base.BaseFragment;
import com.fensano.dianzhuan.EventMsg.GroupRedClickBean;
import com.fensano.dianzhuan.EventMsg.ShoutuFistRewardInfoBean;
import com.fensano.dianzhuan.EventMsg.ShoutuScndRewardInfoBean;
import com.fensano.dianzhuan.EventMsg.ShoutuStageRewardBean;
import com.fensano.dianzhuan.R;
import com.fensano.dianzhuan.data.DataMsgLoginModule;
import com.fensano.dianzhuan.data.DataShoutu;
import com.fensano.dianzhuan.ui.MainHtmlActivity;
import com.fensano.dianzhuan.ui.activitys.DiaRedpkgActivity;
import com.fensano.dianzhuan.ui.mainmodule.MainActivity;
import com.fensano.dianzhuan.uitils.HttpRequestIterfice;
import com.fensano.dianzhuan.uitils.SharePreferenceUtil;
import com.fensano.dianzhuan.uitils.Utils;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_fulihdong)
public class Fragment3 extends BaseFragment {
    @ViewInject(R.id.iv_img)
    public ImageView iv_img;
    @ViewInject(R.id.tv_money1)
    public TextView tv_money1;
    @ViewInject(R.id.shoutu_num1)
    public TextView shoutu_num1;
    @ViewInject(R.id.tv_overnum)
    public TextView tv_overnum;
    @ViewInject(R.id.tv_bn1)
    public TextView tv_bn1;
    @ViewInject(R.id.tv_leiji1)
    public TextView tv_leiji1;
    @ViewInject(R.id.iv_pro_bg1)
    public ImageView iv_pro_bg1;
    @ViewInject(R.id.tv_progress1)
    public TextView tv_progress1;
    @ViewInject(R.id.shimmer_view_container)
    public ShimmerFrameLayout shimmer_view_container;
    /**
     * Set anew from mcontext on every stage-list event, before any rows are inflated.
     */
    LayoutInflater layouflater;
    @ViewInject(R.id.lt_code_list)
    public LinearLayout lt_code_list;

    @ViewInject(R.id.lt_item)
    public LinearLayout lt_item;

    private View view;
    public ImageOptions imageOptions2;
    /**
     * Whether the top-card handler last showed the tab dot. The stage handler reads it so that an
     * unfinished stage row does not hide a dot the top card needs.
     */
    private boolean isFirstShowConner=false;

    /**
     * Attaches an empty argument Bundle; no arguments are read anywhere in this class.
     */
    public static Fragment3 newInstance() {
        final Bundle args = new Bundle();
        final Fragment3 fragment1 = new Fragment3();
        fragment1.setArguments(args);
        return fragment1;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the load on every resume. onEvent(ShoutuFistRewardInfoBean) then requests the
        // stage list, so both parts refresh each time the fragment is shown.
        new DataShoutu(mcontext).getFirstRewardInfo(new HashMap<String, Object>());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("------------","onA333333333333tyResult");
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view=view;
        // Shared by both handlers when binding apprentice images: 68dp square, center-cropped.
        imageOptions2 = new ImageOptions.Builder()
                .setSize(DensityUtil.dip2px(68f), DensityUtil.dip2px(68f))
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .build();
    }


    /**
     * 收徒相关
     * @param bean
     */
    private ShoutuFistRewardInfoBean beanInfo=null;
    /**
     * The last stage-list bean. Row listeners index into it by position when they are clicked,
     * rather than holding the row's own data; beanInfo plays the same role for the top-card click.
     */
    private ShoutuScndRewardInfoBean beanSencndInfo=null;
    @Subscribe
    public void onEvent(ShoutuFistRewardInfoBean bean) {
        try {
            // Only a normal response updates the card and beanInfo; on error the previous values
            // stay on screen.
            if (bean.isDataNormal()){

                SharePreferenceUtil.setSharedBooleanData(getActivity(),"MIS_SHOWTASK",true);

                beanInfo=bean;
                lt_item.setVisibility(View.VISIBLE);

                x.image().bind(iv_img,bean.getServiceData().getApprentice_img(),imageOptions2);
                // Concatenating with an empty string turns the numeric count into text; a bare int
                // would select the string-resource-id overload of setText.
                tv_overnum.setText(""+bean.getServiceData().getUnclaimed_number());
                tv_money1.setText(""+bean.getServiceData().getReward_money());
                shoutu_num1.setText(""+bean.getServiceData().getTotal_number());
                // A positive unclaimed count turns the button into a claim button with shimmer.
                // Zero or less shows the recruit label, disables the button and clears the
                // accumulated-amount text.
                if (bean.getServiceData().getUnclaimed_number()>0){

                    shimmer_view_container.startShimmerAnimation();

                    tv_bn1.setBackgroundResource(R.drawable.btn_greean);
                    tv_bn1.setText("立即领取");
                    tv_leiji1.setText("已积累奖金"+bean.getServiceData().getUnclaimed_totalmoney()+"元");
                    tv_bn1.setClickable(true);
                    tv_bn1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            final Map<String,Object> paramsMap= new HashMap<>();
                            new DataShoutu(mcontext).recieveFirstRewardInfo(paramsMap);

                        }
                    });
                }else {
                    tv_bn1.setBackgroundResource(R.drawable.button_taskred);
                    shimmer_view_container.stopShimmerAnimation();
                    tv_bn1.setText("立即收徒");
                    // Android's setOnClickListener makes a view clickable even when given null, so
                    // setClickable(false) must come after it to leave the button disabled.
                    tv_bn1.setOnClickListener(null);
                    tv_bn1.setClickable(false);
                    tv_leiji1.setText("");
                }

                // Top-card progress is all or nothing: zero width and 0% when nothing is
                // unclaimed, otherwise the full bar. Example: a 1080px screen at density 3 gives
                // 1080 - 501 = 579px for 100%.
                ViewGroup.LayoutParams layoutParams=tv_progress1.getLayoutParams();

                if (bean.getServiceData().getUnclaimed_number()<=0){
                    layoutParams.width=0;
                    tv_progress1.setText("0%");
                }else {
                    layoutParams.width=DensityUtil.getScreenWidth()-DensityUtil.dip2px(167);
                    tv_progress1.setText("100%");
                }
                tv_progress1.setLayoutParams(layoutParams);

                // 有未领取奖励时在收徒标签上显示红点
                try {
                    // The cast throws if the host is not MainActivity or the fragment is detached;
                    // the catch lets the card update already made stand.
                    if (bean.getServiceData().getUnclaimed_number()>0){

                        // Stored so that onEvent(ShoutuScndRewardInfoBean) can tell whether the
                        // dot belongs to the top card.
                        isFirstShowConner=true;
                        ((MainActivity) getActivity()).mTabLayout.showDot(1);
                        ((MainActivity) getActivity()).mTabLayout.setMsgMargin(1, -5, 4);
                    }else {
                        isFirstShowConner=false;
                    }

                }catch (Exception e){
                }

            } else {
                // On session timeout a re-login runs, then this request is repeated.
                if (bean.isLoginSessionTimeOutError()) {
                    new DataMsgLoginModule(mcontext).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                        @Override
                        public void onloginSucess() {
                            new DataShoutu(mcontext).getFirstRewardInfo(new HashMap<String, Object>());
                        }
                    });
                } else {
                    bean.dealErrorMsg(mcontext);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }



        // This sits outside the try, so the stage list is requested after every first-level event,
        // whether it succeeded, failed or threw. A session-timeout retry therefore leads to one
        // more stage request when the repeated call is answered.
        Map<String,Object> paramsMap2= new HashMap<>();
        new DataShoutu(mcontext).getSencndRewardInfo(paramsMap2);

    }



    @Subscribe
    public void onEvent(ShoutuScndRewardInfoBean bean) {
        try {
            beanSencndInfo=bean;
            layouflater = LayoutInflater.from(mcontext);
            // Removes the rows from the previous event so each event rebuilds the list instead of
            // appending to it. An empty result leaves the list empty and never reaches hideMsg, so
            // the dot keeps its prior state.
            lt_code_list.removeAllViews();
            // Set once any row in this pass is claimable. Together with isFirstShowConner it keeps
            // later unfinished rows from hiding the dot.
            boolean stageShowConner=false;
            for (int i=0;i<bean.getServiceData().getResult().size();i++){
                // Effectively final copy of the loop index, captured by the listeners below.
                final int position=i;
                View itemView = layouflater.inflate(R.layout.item_fulishoutu2, null);
                LinearLayout view_item=(LinearLayout)itemView.findViewById(R.id.lt_item);

                TextView tv_title2=(TextView)itemView.findViewById(R.id.tv_title2);
                TextView tv_bn2=(TextView)itemView.findViewById(R.id.tv_bn2);
                TextView tv_info=(TextView)itemView.findViewById(R.id.tv_info);
                TextView tv_over_num=(TextView)itemView.findViewById(R.id.tv_over_num);
                TextView tv_over_num2=(TextView)itemView.findViewById(R.id.tv_over_num2);
                TextView tv_all_num=(TextView)itemView.findViewById(R.id.tv_all_num);
                TextView tv_time=(TextView)itemView.findViewById(R.id.tv_time);
                ImageView iv_img=(ImageView)itemView.findViewById(R.id.iv_img);
                ImageView iv_pro_bg2=(ImageView)itemView.findViewById(R.id.iv_pro_bg2);
                TextView tv_progress2=(TextView)itemView.findViewById(R.id.tv_progress2);
                ShimmerFrameLayout shimmerview=(ShimmerFrameLayout)itemView.findViewById(R.id.shimmer_view_container);

                x.image().bind(iv_img,bean.getServiceData().getResult().get(i).getApprentice_img(),imageOptions2);
                tv_title2.setText(bean.getServiceData().getResult().get(i).getName());
                tv_over_num.setText(bean.getServiceData().getResult().get(i).getInvite_number()+"");
                tv_over_num2.setText(bean.getServiceData().getResult().get(i).getInvite_number()+"");
                tv_all_num.setText("/"+bean.getServiceData().getResult().get(i).getTotal_number()+"");
                tv_time.setText(bean.getServiceData().getResult().get(i).getTime());
                // When Utils.isStrCanUse accepts the row's finished text, the row is shown as
                // claimable: finished text, shimmer, an active claim button and the tab dot.
                if (Utils.isStrCanUse(bean.getServiceData().getResult().get(i).getFinished())){
                    tv_info.setText(Html.fromHtml(bean.getServiceData().getResult().get(i).getFinished()));
                    shimmerview.startShimmerAnimation();
                    tv_bn2.setText("立即领取");
                    tv_bn2.setBackgroundResource(R.drawable.btn_greean);
                    tv_bn2.setClickable(true);
                    tv_bn2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //请求礼物的接口
                            final Map<String,Object> paramsMap= new HashMap<>();
                            // Sends the row's id as activity_id, read from beanSencndInfo when the
                            // button is pressed.
                            paramsMap.put("activity_id", beanSencndInfo.getServiceData().getResult().get(position).getId());

                            new DataShoutu(mcontext).stageReceiveReward(paramsMap);


                        }
                    });
                    stageShowConner=true;
                    try {
                        ((MainActivity) getActivity()).mTabLayout.showDot(1);
                        ((MainActivity) getActivity()).mTabLayout.setMsgMargin(1, -5, 4);
                    }catch (Exception e){

                    }

                }else {
                    // Dot order example: with rows [unfinished, finished] and no top-card dot, the
                    // first row hides the dot and the second shows it again. The final state
                    // therefore follows whether any row is claimable.
                    tv_info.setText(Html.fromHtml(bean.getServiceData().getResult().get(i).getUnfinished()));
                    tv_bn2.setText("立即收徒");
                    tv_bn2.setBackgroundResource(R.drawable.button_taskred);
                    tv_bn2.setOnClickListener(null);
                    tv_bn2.setClickable(false);
                    try {
                        // The tab dot is hidden only if neither the top card nor an earlier
                        // finished item in this loop showed it.
                        if (!isFirstShowConner && !stageShowConner)
                        ((MainActivity) getActivity()).mTabLayout.hideMsg(1);
                    }catch (Exception e){
                    }

                }


                ViewGroup.LayoutParams layoutParams=tv_progress2.getLayoutParams();
                // Zero or negative counts give an empty bar and 0%, which keeps a zero total out
                // of the division below.
                if (bean.getServiceData().getResult().get(i).getInvite_number()<=0||bean.getServiceData().getResult().get(i).getTotal_number()<=0){
                    layoutParams.width=0;
                    tv_progress2.setText("0%");
                }else if (bean.getServiceData().getResult().get(i).getInvite_number()>=bean.getServiceData().getResult().get(i).getTotal_number()){
                    layoutParams.width=DensityUtil.getScreenWidth()-DensityUtil.dip2px(167);
                    tv_progress2.setText("100%");
                }else {
                    int total=(DensityUtil.getScreenWidth()-DensityUtil.dip2px(167));
                    // A partial bar is proportional, computed in double and truncated. With a
                    // 579px full width, 3 of 10 invites gives 173px (from 173.7) and 30%.
                    layoutParams.width=(int)(bean.getServiceData().getResult().get(i).getInvite_number()*total*1.0/bean.getServiceData().getResult().get(i).getTotal_number());
                    tv_progress2.setText((int)(bean.getServiceData().getResult().get(i).getInvite_number()*100.0/bean.getServiceData().getResult().get(i).getTotal_number())+"%");
                }
                tv_progress2.setLayoutParams(layoutParams);


                view_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A row opens the detail page only when its content passes
                        // Utils.isStrCanUse. The extras match those of the top-card click.
                        if (beanSencndInfo!=null&& Utils.isStrCanUse(beanSencndInfo.getServiceData().getResult().get(position).getContent())){
                            SharePreferenceUtil.setSharedBooleanData(getActivity(),"IS_SHOWTASK_DETAIL",true);
                            Intent intent=new Intent(mcontext, MainHtmlActivity.class);
                            intent.putExtra("title", "详 情");
                            intent.putExtra("htmltype", 10);
                            intent.putExtra("but_url",beanSencndInfo.getServiceData().getResult().get(position).getButton_url());
                            intent.putExtra("but_name",beanSencndInfo.getServiceData().getResult().get(position).getButton_info());
                            intent.putExtra("content",beanSencndInfo.getServiceData().getResult().get(position).getContent());
                            startActivity(intent);

                        }
                    }
                });


                lt_code_list.addView(itemView);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }



    }

    /**
     * xUtils binds this to the lt_item view of the fragment's own layout, which is the top card.
     * Inflated rows reuse the id but get their own listener from the loop above.
     */
    @Event(value = R.id.lt_item,type = View.OnClickListener.class)
    private void ontv_lt_itemClick(View view){
        // beanInfo stays null until a normal first-level event, so taps before that do nothing.
        if (beanInfo!=null&& Utils.isStrCanUse(beanInfo.getServiceData().getActivity_content())){
            SharePreferenceUtil.setSharedBooleanData(getActivity(),"IS_SHOWTASK_DETAIL",true);
            Intent intent=new Intent(mcontext, MainHtmlActivity.class);
            intent.putExtra("title", "详 情");
            intent.putExtra("htmltype", 10);
            intent.putExtra("but_url",beanInfo.getServiceData().getButton_url());
            intent.putExtra("but_name",beanInfo.getServiceData().getButton_info());
            intent.putExtra("content",beanInfo.getServiceData().getActivity_content());
            startActivity(intent);

        }
    }


    /**
     * 处理分组红利
     * @param bean
     */
    @Subscribe
    public  void onEvent(GroupRedClickBean bean){
        try {
            if (bean.isDataNormal()){
                // Shows the dialog through DiaRedpkgActivity.show and clears the tab-1 dot.
                DiaRedpkgActivity.show(mcontext, bean.getServiceData());
                // The null checks skip the hide when the fragment is detached. A host that is not
                // MainActivity still throws and lands in the catch.
                if (getActivity()!=null && ((MainActivity) getActivity()).mTabLayout!=null) {
                    ((MainActivity) getActivity()).mTabLayout.hideMsg(1);
                }
            }else {
                // Unlike the first-level handler, the re-login callback here is empty, so the
                // failed request is not repeated after login.
                if (bean.isLoginSessionTimeOutError()) {
                    new DataMsgLoginModule(mcontext).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                        @Override
                        public void onloginSucess() {

                        }
                    });
                } else {
                    bean.dealErrorMsg(mcontext);
                }

            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Subscribe
    public  void onEvent(ShoutuStageRewardBean bean){
        try {
            if (bean.isDataNormal()){

                // Passes the reward's info and button fields as extras and starts the dialog from
                // mcontext, then clears the tab-1 dot.
                Intent intent=new Intent(mcontext, DiaRedpkgActivity.class);
                intent.putExtra("info",bean.getServiceData().getInfo());
                intent.putExtra("button_info",bean.getServiceData().getButton_info());
                intent.putExtra("button_url",bean.getServiceData().getButton_url());
                mcontext.startActivity(intent);
                if (getActivity()!=null && ((MainActivity) getActivity()).mTabLayout!=null) {
                    ((MainActivity) getActivity()).mTabLayout.hideMsg(1);
                }

            }else{
                // Same re-login path as the group handler: nothing is retried once login succeeds.
                if (bean.isLoginSessionTimeOutError()) {
                    new DataMsgLoginModule(mcontext).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                        @Override
                        public void onloginSucess() {

                        }
                    });
                } else {
                    bean.dealErrorMsg(mcontext);
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }


}

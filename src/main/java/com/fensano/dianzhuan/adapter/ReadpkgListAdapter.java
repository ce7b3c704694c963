/*
 * Shows red-packet entries in three kinds, chosen by getType(). Type "0" opens NewRedpkgActivity
 * from both the row and its button. Type "1" shows a limited-time icon, and its button reports the
 * position to the OnReapkgClick listener. Type "2" opens GrabRedpkgListActivity with the row's
 * title and id as extras. Each row also shows or hides a divider from istypeFirst(), and loads its
 * kind's image through xUtils with options shared by all rows.
 */
package com.fensano.dianzhuan.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fensano.dianzhuan.EventMsg.RedpkgListBean;
import com.fensano.dianzhuan.R;
import com.fensano.dianzhuan.ui.activitys.GrabRedpkgListActivity;
import com.fensano.dianzhuan.ui.activitys.NewRedpkgActivity;

import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ReadpkgListAdapter extends RecyclerView.Adapter<ReadpkgListAdapter.NewLearnAdapterHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<RedpkgListBean.RedpkgList> mdatalist;
    /**
     * Built once in the constructor and shared by all image binds in this adapter.
     */
    public ImageOptions imageOptions;

    public OnReapkgClick getMclick() {
        return mclick;
    }

    public void setMclick(OnReapkgClick mclick) {
        this.mclick = mclick;
    }

    /**
     * Null until setMclick is called. Only type "1" buttons use it, and they check it for null
     * first.
     */
    private OnReapkgClick mclick=null;


    /**
     * onLimitClick receives the adapter position of the type "1" row whose button was tapped.
     */
    public static interface OnReapkgClick{
        void onLimitClick(int po);
    }

    /**
     * Images are 50x50 dp, stretched with FIT_XY and rounded by 2 dp. camera_no_pictures shows
     * while loading and icon_red2 shows on failure.
     */
    public ReadpkgListAdapter(Context context, List<RedpkgListBean.RedpkgList> datalist) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mdatalist = datalist;
        imageOptions = new ImageOptions.Builder()
                .setSize(DensityUtil.dip2px(50), DensityUtil.dip2px(50))
                .setAutoRotate(true)
                .setRadius(DensityUtil.dip2px(2))
                .setFadeIn(true)
                .setPlaceholderScaleType(ImageView.ScaleType.FIT_XY)//占位图
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .setLoadingDrawableId(R.drawable.camera_no_pictures)
                .setFailureDrawableId(R.mipmap.icon_red2)
                .build();
    }

    @Override
    public NewLearnAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_redpkgsign, parent, false);
        NewLearnAdapterHolder holder = new NewLearnAdapterHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(NewLearnAdapterHolder holder, final int position) {
        // Both branches set the visibility, so a recycled holder never keeps the divider from an
        // earlier row.
        if (mdatalist.get(position).istypeFirst()) {
            holder.view_diver.setVisibility(View.VISIBLE);
        } else {
            holder.view_diver.setVisibility(View.GONE);
        }


        // getType() must be non-null here. A value other than "0", "1" or "2" leaves the holder's
        // texts, image and listeners as they were.
        if (mdatalist.get(position).getType().equals("0")) {//新手红包
            holder.sign_title.setText(mdatalist.get(position).getName());
            holder.sign_describe.setText(mdatalist.get(position).getIntro());
            holder.sign_btn.setVisibility(View.VISIBLE);
            holder.sign_btn.setText("领取");
            holder.limite_time_icon.setVisibility(View.GONE);
            // Each type reads its own image field: getNovice_img, getLimit_img or getGroup_img.
            x.image().bind(holder.iv_img,mdatalist.get(position).getNovice_img(),imageOptions);
            holder.item_wrapper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The row and the button start the same activity with no extras.
                    Intent it=new Intent(mContext, NewRedpkgActivity.class);
                    mContext.startActivity(it);
                }
            });

            holder.sign_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent it=new Intent(mContext, NewRedpkgActivity.class);
                    mContext.startActivity(it);
                }
            });


        } else if (mdatalist.get(position).getType().equals("1")) {//限时红包
            holder.sign_title.setText(mdatalist.get(position).getName());
            holder.sign_describe.setText(mdatalist.get(position).getIntro());
            holder.sign_btn.setVisibility(View.VISIBLE);
            holder.sign_btn.setText("领取");
            // Only type "1" shows limite_time_icon, and the other two types hide it.
            holder.limite_time_icon.setVisibility(View.VISIBLE);
            x.image().bind(holder.iv_img,mdatalist.get(position).getLimit_img(),imageOptions);

            // The button hands the position to the listener instead of opening a screen here.
            holder.sign_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mclick!=null){
                        mclick.onLimitClick(position);
                    }
                }
            });
            // The empty listener replaces any listener left by an earlier bind of another type, so
            // tapping a type "1" row does nothing.
            holder.item_wrapper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });

        } else if (mdatalist.get(position).getType().equals("2")) {//红包群
            holder.sign_describe.setText(mdatalist.get(position).getIntro());
            // Group rows use getTitle() for the heading, while the other two types use getName().
            holder.sign_title.setText(mdatalist.get(position).getTitle());
            holder.sign_btn.setVisibility(View.VISIBLE);
            holder.sign_btn.setText("进入");
            holder.limite_time_icon.setVisibility(View.GONE);
            x.image().bind(holder.iv_img,mdatalist.get(position).getGroup_img(),imageOptions);
            holder.item_wrapper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The title and id are read from the list when the tap happens, using the
                    // position captured at bind time.
                    Intent it = new Intent(mContext, GrabRedpkgListActivity.class);
                    it.putExtra("title", mdatalist.get(position).getTitle());
                    it.putExtra("id", mdatalist.get(position).getId());
                    mContext.startActivity(it);
                }
            });
            holder.sign_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent it = new Intent(mContext, GrabRedpkgListActivity.class);
                    it.putExtra("title", mdatalist.get(position).getTitle());
                    it.putExtra("id", mdatalist.get(position).getId());
                    mContext.startActivity(it);
                }
            });

        }


    }


    @Override
    public int getItemCount() {
        return mdatalist.size();
    }


    /**
     * Holds the views of a red-packet row. item_wrapper is the whole-row tap target and sign_btn
     * the action button.
     */
    static class NewLearnAdapterHolder extends RecyclerView.ViewHolder {
        public TextView tv_name;
        public TextView tv_id;
        public LinearLayout item_wrapper;
        public View view_diver;
        public TextView sign_title;
        public TextView sign_describe;
        public Button sign_btn;
        public ImageView limite_time_icon;
        public ImageView iv_img;

        public NewLearnAdapterHolder(View itemView) {
            super(itemView);
            item_wrapper = (LinearLayout) itemView.findViewById(R.id.item_wrapper);
            view_diver = itemView.findViewById(R.id.view_diver);
            sign_title = (TextView) itemView.findViewById(R.id.sign_title);
            sign_describe = (TextView) itemView.findViewById(R.id.sign_describe);
            sign_btn = (Button) itemView.findViewById(R.id.sign_btn);
            limite_time_icon = (ImageView) itemView.findViewById(R.id.limite_time_icon);
            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);

        }
    }

}

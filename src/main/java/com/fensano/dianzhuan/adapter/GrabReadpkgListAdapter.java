/*
 * Binds red-packet entries from a list owned by the caller into RecyclerView rows that show a
 * name, an intro and a time, with a grab button. The adapter keeps that list by reference and
 * reads its size on each getItemCount, so changes appear once the caller notifies the adapter.
 * Button taps go to the listener set through setItemClick, with the bound position as an index
 * into that same list.
 */
package com.fensano.dianzhuan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fensano.dianzhuan.EventMsg.GrabRedpkgListBean;
import com.fensano.dianzhuan.R;

import java.util.List;

/**
 * 红包群里的红包：名称、说明、时间，点“抢”领取
 */
public class GrabReadpkgListAdapter extends RecyclerView.Adapter<GrabReadpkgListAdapter.PkgHolder> {
    private LayoutInflater mInflater;
    private List<GrabRedpkgListBean.RedpkgList> mdatalist;
    /**
     * Null until setItemClick is called; until then the null check in the bound click listener
     * drops taps.
     */
    private OnGroupListClick mclick = null;

    public static interface OnGroupListClick {
        void onpkgClick(int pos);

        void onpkgRankClick(int pos);
    }

    public GrabReadpkgListAdapter(Context context, List<GrabRedpkgListBean.RedpkgList> datalist) {
        mInflater = LayoutInflater.from(context);
        mdatalist = datalist;
    }

    public void setItemClick(OnGroupListClick click) {
        this.mclick = click;
    }

    @Override
    public PkgHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PkgHolder(mInflater.inflate(R.layout.item_grabredpkg, parent, false));
    }

    @Override
    public void onBindViewHolder(PkgHolder holder, final int position) {
        GrabRedpkgListBean.RedpkgList item = mdatalist.get(position);
        holder.tv_name.setText(item.getName());
        holder.tv_intro.setText(item.getIntro());
        holder.tv_time.setText(item.getTime());
        // Only state "1" shows the claimed label; any other value, null included, shows the grab
        // label. The listener below is set either way, so a tap on a claimed entry still reaches
        // onpkgClick.
        holder.bn_grab.setText("1".equals(item.getState()) ? "已领取" : "抢");
        holder.bn_grab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mclick != null) {
                    mclick.onpkgClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mdatalist.size();
    }

    static class PkgHolder extends RecyclerView.ViewHolder {
        public TextView tv_name;
        public TextView tv_intro;
        public TextView tv_time;
        public Button bn_grab;

        public PkgHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_intro = (TextView) itemView.findViewById(R.id.tv_intro);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            bn_grab = (Button) itemView.findViewById(R.id.bn_grab);
        }
    }
}

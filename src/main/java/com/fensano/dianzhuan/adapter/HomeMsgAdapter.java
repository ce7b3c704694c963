/*
 * Binds notice items from a list owned by the caller into RecyclerView rows with a title, a time
 * and an unread dot. The list is kept by reference. A tap anywhere on a row reports the row's
 * bound position to the listener given to setItemClick; with no listener, the tap does nothing.
 */
package com.fensano.dianzhuan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fensano.dianzhuan.EventMsg.HomeNoticeBean;
import com.fensano.dianzhuan.R;

import java.util.List;

/**
 * 消息列表：标题、时间，未读显示红点
 */
public class HomeMsgAdapter extends RecyclerView.Adapter<HomeMsgAdapter.MsgHolder> {
    private LayoutInflater mInflater;
    private List<HomeNoticeBean.MyhomeNoticeResult> mdatalist;
    private OnMsgListClick mclick = null;

    public static interface OnMsgListClick {
        void onItemClick(int pos);
    }

    public HomeMsgAdapter(Context context, List<HomeNoticeBean.MyhomeNoticeResult> datalist) {
        mInflater = LayoutInflater.from(context);
        mdatalist = datalist;
    }

    public void setItemClick(OnMsgListClick click) {
        this.mclick = click;
    }

    @Override
    public MsgHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MsgHolder(mInflater.inflate(R.layout.item_homemsg, parent, false));
    }

    @Override
    public void onBindViewHolder(MsgHolder holder, final int position) {
        HomeNoticeBean.MyhomeNoticeResult item = mdatalist.get(position);
        holder.tv_title.setText(item.getTitle());
        holder.tv_time.setText(item.getIns_date());
        // Only state "1" hides the dot; null or any other value shows it. INVISIBLE, unlike GONE,
        // keeps the dot's space in the row layout.
        holder.view_dot.setVisibility("1".equals(item.getStates()) ? View.INVISIBLE : View.VISIBLE);
        // The listener is replaced on every bind, so a recycled row reports the position it was
        // last bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mclick != null) {
                    mclick.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mdatalist.size();
    }

    static class MsgHolder extends RecyclerView.ViewHolder {
        public TextView tv_title;
        public TextView tv_time;
        public View view_dot;

        public MsgHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            view_dot = itemView.findViewById(R.id.view_dot);
        }
    }
}

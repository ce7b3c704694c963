/*
 * Lists payout records. Each row shows the time, the amount followed by 元, a channel label from
 * txtype, and a status label and colour from state. Only state "2" rows show the lt_jjue panel,
 * which holds the excuse text and the tv_qxtxian action. That action passes the row position to
 * the OnQxtxianClick listener when one is set. setUserlabel can hide tv_qxtxian for certain label
 * values.
 */
package com.fensano.dianzhuan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fensano.dianzhuan.EventMsg.MyposcashListBean;
import com.fensano.dianzhuan.R;
import com.fensano.dianzhuan.uitils.Utils;

import java.util.List;

public class PosCashAdapter extends RecyclerView.Adapter<PosCashAdapter.NewLearnAdapterHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<MyposcashListBean.MyposcashResult> mdatalist;
    /**
     * Null until setMqxclick is called, and the click handler checks it first.
     */
    private OnQxtxianClick mqxclick = null;

    /**
     * When usable and equal to "2", "3", "5", "7" or "8", tv_qxtxian is hidden on failed rows.
     */
    private String userlabel;

    public String getUserlabel() {
        return userlabel;
    }

    public void setUserlabel(String userlabel) {
        this.userlabel = userlabel;
    }

    public OnQxtxianClick getMqxclick() {
        return mqxclick;
    }

    public void setMqxclick(OnQxtxianClick mqxclick) {
        this.mqxclick = mqxclick;
    }

    public static interface OnQxtxianClick {
        void onqxtxianClick(int po);
    }

    /**
     * The caller's list is kept as given and read on every bind and count.
     */
    public PosCashAdapter(Context context, List<MyposcashListBean.MyposcashResult> datalist) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mdatalist = datalist;

    }

    @Override
    public NewLearnAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_poscash_list, parent, false);
        NewLearnAdapterHolder holder = new NewLearnAdapterHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(NewLearnAdapterHolder holder, final int position) {

        holder.tv_time1.setText(mdatalist.get(position).getTime());
        holder.tv_money.setText(mdatalist.get(position).getMoney()+"元");
        // txtype "0" shows the Alipay label and "1" the phone top-up label. Any other value leaves
        // tv_type as the view held before.
        if(mdatalist.get(position).getTxtype().equals("0")){
            holder.tv_type.setText("支付宝");
        }else if(mdatalist.get(position).getTxtype().equals("1")){
            holder.tv_type.setText("手机充值");
        }
        // State "0" is pending (blue), "1", "3" and "5" are paid (green), "2" is failed (red, with
        // the reason panel) and "4" is cancelled (red). Each branch sets lt_jjue visibility, so a
        // recycled holder does not keep the panel.
        if (mdatalist.get(position).getState().equals("0")) {//审核中
            holder.lt_jjue.setVisibility(View.GONE);
            holder.tv_state.setText("审核中");
            holder.tv_state.setTextColor(Color.BLUE);
        } else if (mdatalist.get(position).getState().equals("1")||mdatalist.get(position).getState().equals("3")||mdatalist.get(position).getState().equals("5")) {
            holder.lt_jjue.setVisibility(View.GONE);
            holder.tv_state.setText("已支付");
            holder.tv_state.setTextColor(Color.GREEN);
        }  else if(mdatalist.get(position).getState().equals("2")){


            holder.lt_jjue.setVisibility(View.VISIBLE);
            holder.tv_state.setTextColor(Color.RED);
            holder.tv_state.setText("支付失败");
            holder.tv_julyou.setText(mdatalist.get(position).getExcuse());

            // Utils.isStrCanUse is checked first, so a null or unusable label never reaches the
            // equals calls.
            if(Utils.isStrCanUse(getUserlabel())&&(getUserlabel().equals("2")||getUserlabel().equals("3")||getUserlabel().equals("5")||getUserlabel().equals("7")||getUserlabel().equals("8"))){
                holder.tv_qxtxian.setVisibility(View.GONE);
            }

            // Captures the position bound here and reports it to the listener on tap.
            holder.tv_qxtxian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mqxclick != null) {
                        mqxclick.onqxtxianClick(position);
                    }
                }
            });
        }
        else if(mdatalist.get(position).getState().equals("4")){

            holder.lt_jjue.setVisibility(View.GONE);
            holder.tv_state.setText("已取消提现");
            holder.tv_state.setTextColor(Color.RED);
        }
    }

    @Override
    public int getItemCount() {
        return mdatalist.size();
    }

    /**
     * Holds the views of a payout row. lt_jjue is the panel shown only for failed payouts.
     */
    static class NewLearnAdapterHolder extends RecyclerView.ViewHolder {
        public TextView tv_time1;
        public TextView tv_type;
        public TextView tv_julyou;
        public TextView tv_qxtxian;
        public TextView tv_money;
        public TextView tv_state;
        public LinearLayout lt_jjue;

        public NewLearnAdapterHolder(View itemView) {
            super(itemView);

            tv_time1 = (TextView) itemView.findViewById(R.id.tv_time1);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            tv_julyou = (TextView) itemView.findViewById(R.id.tv_julyou);
            tv_qxtxian = (TextView) itemView.findViewById(R.id.tv_qxtxian);
            tv_money = (TextView) itemView.findViewById(R.id.tv_money);
            tv_state = (TextView) itemView.findViewById(R.id.tv_state);
            lt_jjue = (LinearLayout) itemView.findViewById(R.id.lt_jjue);

        }
    }

}

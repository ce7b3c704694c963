/*
 * Grid adapter for a list of label strings in which one index is drawn highlighted: white text on
 * blue for the selected cell, dark grey on light grey for the rest. setData swaps in the list and
 * the selection together; setSeclection moves only the highlight.
 */
package com.fensano.dianzhuan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fensano.dianzhuan.R;

import java.util.ArrayList;

/**
 * 提现面额格子，选中项高亮
 */
public class GridViewSim extends BaseAdapter {
    private LayoutInflater mInflater;
    private ArrayList<String> mlist = new ArrayList<String>();
    /**
     * An index outside the list, such as -1, leaves every cell unhighlighted.
     */
    private int selected = 0;

    public GridViewSim(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Neither setter calls notifyDataSetChanged, so the grid shows a change only on its next
     * redraw. Each getView sets the text and both colours afresh, because a recycled cell still
     * has the colours of the item it showed last.
     */
    public void setData(ArrayList<String> list, int selected) {
        this.mlist = list;
        this.selected = selected;
    }

    public void setSeclection(int position) {
        this.selected = position;
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_gridsim, parent, false);
        }
        TextView tv_label = (TextView) convertView.findViewById(R.id.tv_label);
        tv_label.setText(mlist.get(position));
        tv_label.setTextColor(position == selected ? Color.WHITE : Color.DKGRAY);
        tv_label.setBackgroundColor(position == selected ? Color.parseColor("#1E90FF") : Color.parseColor("#EEEEEE"));
        return convertView;
    }
}

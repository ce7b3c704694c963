// Stand-in for AndroidSwipeLayout's RecyclerSwipeAdapter: mItemManger keeps at most one row's SwipeLayout open.
package com.daimajia.swipe.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.daimajia.swipe.SwipeLayout;

import java.util.HashMap;
import java.util.Map;

public abstract class RecyclerSwipeAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public final ItemManger mItemManger = new ItemManger();

    public abstract int getSwipeLayoutResourceId(int position);

    public class ItemManger implements SwipeLayout.SwipeListener {
        private final Map<SwipeLayout, Integer> positions = new HashMap<>();
        /**
         * This stub only keeps one row open at a time; the library's item manager can also be
         * switched to a mode that allows several.
         */
        private int openPosition = -1;

        public void bind(View itemView, int position) {
            SwipeLayout layout = (SwipeLayout) itemView.findViewById(getSwipeLayoutResourceId(position));
            if (layout == null) return;
            if (!positions.containsKey(layout)) layout.addSwipeListener(this);
            positions.put(layout, position);
            if (position == openPosition) layout.open(false); else layout.close(false);
        }

        @Override
        public void onOpen(SwipeLayout layout) {
            openPosition = positions.get(layout);
            for (SwipeLayout other : positions.keySet()) {
                if (other != layout) other.close();
            }
        }

        @Override
        public void onClose(SwipeLayout layout) {
            if (positions.get(layout) == openPosition) openPosition = -1;
        }
    }
}

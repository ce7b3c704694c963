/*
 * Lets the user reorder article channels and show or hide them; both lists are kept as JSON under
 * the preference keys ATICLE1 and ATICLE2. onCreate loads both lists into two four-column grids,
 * each run by a TypeAdapter. Tapping an item in either grid moves it to the end of the other list.
 * An ItemTouchHelper on the shown grid reorders it by drag. The item with id -1 cannot be tapped
 * away or dragged, and nothing can be dropped onto its place. finish writes both lists back as
 * JSON and sets RESULT_OK.
 */
package com.fensano.dianzhuan.ui.recycletyle;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fensano.base.BaseActivity;
import com.fensano.dianzhuan.R;
import com.fensano.dianzhuan.ui.recycletyle.data.ExampleDataProvider.ConcreteData;
import com.fensano.dianzhuan.uitils.GsonUtils;
import com.fensano.dianzhuan.uitils.SharePreferenceUtil;
import com.fensano.dianzhuan.uitils.Tools;
import com.fensano.dianzhuan.uitils.Utils;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

/**
 * 频道管理：ATICLE1 为显示的频道，ATICLE2 为隐藏的频道
 */
public class DragRecycleTypeActivity extends BaseActivity {
    @ViewInject(R.id.rv_shown)
    public RecyclerView rv_shown;
    @ViewInject(R.id.rv_hidden)
    public RecyclerView rv_hidden;
    /**
     * Both adapters share both lists: each adapter shows one list and moves tapped items into the
     * other.
     */
    private ArrayList<ConcreteData> mshownList = new ArrayList<>();
    private ArrayList<ConcreteData> mhiddenList = new ArrayList<>();
    private TypeAdapter mshownAdapter, mhiddenAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dragrecycletype);
        setTitleWithBack("频道管理");
        String datashare1 = SharePreferenceUtil.getSharedStringData(mcontext, "ATICLE1");
        String datashare2 = SharePreferenceUtil.getSharedStringData(mcontext, "ATICLE2");
        // A string is parsed only when Utils.isStrCanUse accepts it; otherwise that list starts
        // empty.
        if (Utils.isStrCanUse(datashare1)) {
            mshownList.addAll(GsonUtils.changeGsonToList(datashare1, ConcreteData.class));
        }
        if (Utils.isStrCanUse(datashare2)) {
            mhiddenList.addAll(GsonUtils.changeGsonToList(datashare2, ConcreteData.class));
        }
        mshownAdapter = new TypeAdapter(mshownList, mhiddenList);
        // The hidden adapter gets the lists the other way round, so a tap there moves the item
        // back into the shown list.
        mhiddenAdapter = new TypeAdapter(mhiddenList, mshownList);
        rv_shown.setLayoutManager(new GridLayoutManager(mcontext, 4));
        rv_shown.setAdapter(mshownAdapter);
        rv_hidden.setLayoutManager(new GridLayoutManager(mcontext, 4));
        rv_hidden.setAdapter(mhiddenAdapter);
        new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // getAdapterPosition returns -1 (NO_POSITION) while a holder's data is pending.
                // Such holders get no movement flags, and neither does the fixed item.
                int pos = viewHolder.getAdapterPosition();
                if (pos < 0 || isFixed(mshownList.get(pos))) {
                    return 0;
                }
                // All four drag directions are allowed because items move between rows and columns
                // in the grid. The swipe flags are 0, so onSwiped is not triggered.
                int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                return makeMovementFlags(dragFlags, 0);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                int from = viewHolder.getAdapterPosition();
                int to = target.getAdapterPosition();
                // Refusing a drop onto the fixed item keeps it in place; with it at 0, dragging
                // item 3 onto 0 is rejected.
                if (isFixed(mshownList.get(to))) {
                    return false;
                }
                // Removing and then inserting at 'to' shifts the items in between by one. For
                // example, [A,B,C,D] moved from 3 to 1 becomes [A,D,B,C], which is what
                // notifyItemMoved shows.
                mshownList.add(to, mshownList.remove(from));
                mshownAdapter.notifyItemMoved(from, to);
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }
        }).attachToRecyclerView(rv_shown);
    }

    // "推荐" (id -1) always stays first in the shown list.
    private boolean isFixed(ConcreteData data) {
        return data.getId() == -1;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    // Every way out (title-bar back, back key) saves both lists.
    @Override
    public void finish() {
        SharePreferenceUtil.setSharedStringData(mcontext, "ATICLE1", Tools.getInstance().toJson(mshownList));
        SharePreferenceUtil.setSharedStringData(mcontext, "ATICLE2", Tools.getInstance().toJson(mhiddenList));
        // RESULT_OK is set on every exit, whether or not anything changed.
        setResult(RESULT_OK);
        super.finish();
    }

    /**
     * Binds one channel list to a grid. A tap moves the tapped item from mlist to the end of
     * mother, then refreshes both grids, because both lists changed.
     */
    private class TypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private ArrayList<ConcreteData> mlist, mother;

        TypeAdapter(ArrayList<ConcreteData> list, ArrayList<ConcreteData> other) {
            mlist = list;
            mother = other;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mcontext).inflate(R.layout.item_dragtype, parent, false);
            // The anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(mlist.get(position).getName());
            // The item_dragtype root is cast to TextView, so that layout must be a bare TextView.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not bind time, because earlier moves may
                    // have shifted this holder.
                    int pos = holder.getAdapterPosition();
                    if (pos < 0 || isFixed(mlist.get(pos))) {
                        return;
                    }
                    // Tapping the third shown item removes index 2 and appends it as the last
                    // hidden item.
                    mother.add(mlist.remove(pos));
                    // Both adapters are refreshed, whichever grid was tapped, because one list
                    // shrank and the other grew.
                    mshownAdapter.notifyDataSetChanged();
                    mhiddenAdapter.notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mlist.size();
        }
    }
}

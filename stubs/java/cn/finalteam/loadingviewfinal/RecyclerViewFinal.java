// Stand-in for LoadingViewFinal's RecyclerViewFinal: a RecyclerView whose adapter gets a load-more footer row.
package cn.finalteam.loadingviewfinal;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

public class RecyclerViewFinal extends RecyclerView {
    private static final int FOOTER_TYPE = -1024;
    private LoadMoreMode mode = LoadMoreMode.CLICK;
    private boolean hasLoadMore, hideWhenNoMore, loading, noData;
    private OnLoadMoreListener listener;
    private FooterAdapter footerAdapter;
    private TextView footerView;

    public RecyclerViewFinal(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                int count = footerAdapter == null ? 0 : footerAdapter.getItemCount();
                if (mode == LoadMoreMode.SCROLL && hasLoadMore && !loading && count > 0
                        && getLayoutManager() instanceof LinearLayoutManager
                        && ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition() >= count - 1) {
                    loading = true;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            startLoad();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void setAdapter(Adapter adapter) {
        footerAdapter = adapter == null ? null : new FooterAdapter(adapter);
        super.setAdapter(footerAdapter);
    }

    public void setLoadMoreMode(LoadMoreMode m) {
        mode = m;
        updateFooter();
    }

    public void setNoLoadMoreHideView(boolean hide) {
        hideWhenNoMore = hide;
        refresh();
    }

    public void setHasLoadMore(boolean has) {
        hasLoadMore = has;
        refresh();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener l) {
        listener = l;
    }

    public void onLoadMoreComplete() {
        loading = false;
        updateFooter();
    }

    public void showNoDataUI() {
        noData = true;
        refresh();
    }

    private void startLoad() {
        loading = true;
        updateFooter();
        if (listener != null) listener.loadMore();
    }

    private void refresh() {
        if (footerAdapter != null) footerAdapter.notifyDataSetChanged();
    }

    private boolean isEmpty() {
        return noData && (footerAdapter == null || footerAdapter.inner.getItemCount() == 0);
    }

    private void updateFooter() {
        if (footerView == null) return;
        footerView.setText(isEmpty() ? "暂无数据" : loading ? "加载中..." : !hasLoadMore ? "没有更多了"
                : mode == LoadMoreMode.CLICK ? "点击加载更多" : "上拉加载更多");
    }

    private class FooterAdapter extends Adapter<ViewHolder> {
        final Adapter inner;

        FooterAdapter(Adapter adapter) {
            inner = adapter;
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    notifyItemRangeChanged(start, count);
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeMoved(int from, int to, int count) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + (hasLoadMore || !hideWhenNoMore || isEmpty() ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            return position == inner.getItemCount() ? FOOTER_TYPE : inner.getItemViewType(position);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType != FOOTER_TYPE) return inner.onCreateViewHolder(parent, viewType);
            TextView tv = new TextView(parent.getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(0xFF999999);
            int pad = Math.round(14 * getResources().getDisplayMetrics().density);
            tv.setPadding(0, pad, 0, pad);
            tv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mode == LoadMoreMode.CLICK && hasLoadMore && !loading) startLoad();
                }
            });
            return new ViewHolder(tv) {
            };
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (holder.getItemViewType() == FOOTER_TYPE) {
                footerView = (TextView) holder.itemView;
                updateFooter();
            } else {
                inner.onBindViewHolder(holder, position, payloads);
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            onBindViewHolder(holder, position, Collections.emptyList());
        }
    }
}

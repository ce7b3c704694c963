// Stand-in for LoadingViewFinal's OnLoadMoreListener.
package cn.finalteam.loadingviewfinal;

public interface OnLoadMoreListener {
    void loadMore();
}

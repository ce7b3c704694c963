// Stand-in for LoadingViewFinal's LoadMoreMode: load more by tapping the footer or by scrolling to the end.
package cn.finalteam.loadingviewfinal;

public enum LoadMoreMode {
    CLICK, SCROLL
}

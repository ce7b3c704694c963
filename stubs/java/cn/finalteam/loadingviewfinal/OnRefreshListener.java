// Stand-in for LoadingViewFinal's OnRefreshListener (the pull-to-refresh handler).
package cn.finalteam.loadingviewfinal;

import android.view.View;

public interface OnRefreshListener {
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}

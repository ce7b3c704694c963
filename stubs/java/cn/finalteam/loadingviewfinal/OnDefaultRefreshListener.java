// Stand-in for LoadingViewFinal's OnDefaultRefreshListener: refresh may start when the content can't scroll up.
package cn.finalteam.loadingviewfinal;

import android.view.View;

public abstract class OnDefaultRefreshListener implements OnRefreshListener {
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return content != null && !content.canScrollVertically(-1);
    }
}

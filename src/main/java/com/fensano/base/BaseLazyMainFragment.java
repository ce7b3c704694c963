/*
 * Defers setup until three things hold: the view exists, the fragment is resumed and its
 * user-visible hint is true. Then initLazyView runs once with the state saved from onViewCreated.
 * onDestroyView clears both flags, so a recreated view runs it again.
 */
package com.fensano.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * 页面第一次显示时才调用 initLazyView（每次创建视图一次）
 */
public class BaseLazyMainFragment extends BaseFragment {
    private boolean isViewCreated, isLazyInited;
    private Bundle msavedState;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        msavedState = savedInstanceState;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can change before or after resume; the isResumed check defers an early hint to
        // onResume.
        if (isResumed()) tryLazyInit();
    }

    @Override
    public void onResume() {
        super.onResume();
        tryLazyInit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        isLazyInited = false;
    }

    private void tryLazyInit() {
        if (isViewCreated && !isLazyInited && getUserVisibleHint()) {
            isLazyInited = true;
            initLazyView(msavedState);
        }
    }

    protected void initLazyView(@Nullable Bundle savedInstanceState) {
    }
}

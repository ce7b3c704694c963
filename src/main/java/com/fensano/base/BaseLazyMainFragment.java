package com.fensano.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

/**
 * 页面第一次显示时才调用 initLazyView（每次创建视图一次）
 */
public class BaseLazyMainFragment extends Fragment {
    protected Context mcontext;
    protected Activity _mActivity;
    private boolean isViewCreated, isLazyInited;
    private Bundle msavedState;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mcontext = context;
        _mActivity = getActivity();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        msavedState = savedInstanceState;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) tryLazyInit();
    }

    @Override
    public void onResume() {
        super.onResume();
        tryLazyInit();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (BaseActivity.hasSubscribe(getClass(), BaseLazyMainFragment.class) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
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

/*
 * Base fragment whose view comes from x.view().inject with the given inflater and container.
 * onAttach keeps the context and the host activity. Between onStart and onStop it is registered on
 * the default EventBus, but only when a class below BaseFragment declares an @Subscribe method,
 * checked with BaseActivity.hasSubscribe.
 */
package com.fensano.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;
import org.xutils.x;

/**
 * 布局由 @ContentView 注入
 */
public class BaseFragment extends Fragment {
    protected Context mcontext;
    protected Activity _mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mcontext = context;
        _mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (BaseActivity.hasSubscribe(getClass(), BaseFragment.class) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregisters whenever registered, so a registration made elsewhere is also dropped on
        // stop.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }
}

/*
 * Message page shown instead of content. The presence of the "unconnect" extra selects the no-data
 * message; its absence selects the no-network message. Retry restarts from StartUpActivity.
 */
package com.fensano.dianzhuan.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fensano.base.BaseActivity;
import com.fensano.dianzhuan.R;
import com.fensano.dianzhuan.ui.StartUpActivity;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 无网络或无数据时的页面
 */
public class EmptyLoading extends BaseActivity {
    @ViewInject(R.id.tv_empty)
    public TextView tv_empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emptyloading);
        setTitleWithBack("提示");
        // "unconnect" is put when the server answered without data; without it the request failed.
        if (getIntent().hasExtra("unconnect")) {
            tv_empty.setText("暂无数据，请稍后重试");
        } else {
            tv_empty.setText("无网络连接，请检查网络设置");
        }
    }

    @Event(value = R.id.bn_retry, type = View.OnClickListener.class)
    private void onRetryClick(View v) {
        startActivity(new Intent(mcontext, StartUpActivity.class));
        // Finishing here prevents a stack of these pages when retry fails again.
        finish();
    }
}

// Stand-in for LoadingViewFinal's PtrFrameLayout: a frame around one content view; pulling down at the top starts a refresh.
package cn.finalteam.loadingviewfinal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PtrFrameLayout extends ViewGroup {
    private final TextView header;
    private final int headerHeight, touchSlop;
    private OnRefreshListener listener;
    private boolean refreshing, dragging, disableHorizontal;
    private float downX, downY;
    private int offset;
    private Object timeKey;
    private long lastUpdate;

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerHeight = Math.round(60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setTextColor(0xFF999999);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
    }

    public void setOnRefreshListener(OnRefreshListener l) {
        listener = l;
    }

    public void setLastUpdateTimeRelateObject(Object key) {
        timeKey = key;
    }

    public void disableWhenHorizontalMove(boolean disable) {
        disableHorizontal = disable;
    }

    public void autoRefresh() {
        post(new Runnable() {
            @Override
            public void run() {
                if (!refreshing) startRefresh();
            }
        });
    }

    /**
     * This stub snaps the content back and clears refreshing at once, whereas the library's
     * PtrFrameLayout scrolls the header closed with an animation.
     */
    public void onRefreshComplete() {
        refreshing = false;
        if (timeKey != null) lastUpdate = System.currentTimeMillis();
        offset = 0;
        requestLayout();
    }

    private void startRefresh() {
        refreshing = true;
        offset = headerHeight;
        setHeader("正在刷新...");
        requestLayout();
        if (listener != null) listener.onRefreshBegin(this);
    }

    private void setHeader(String text) {
        header.setText(lastUpdate > 0 ? text + "\n上次更新 "
                + new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(lastUpdate)) : text);
    }

    private boolean canPull(MotionEvent ev) {
        float dx = ev.getX() - downX, dy = ev.getY() - downY;
        return !refreshing && listener != null && dy > touchSlop && !(disableHorizontal && Math.abs(dx) > dy)
                && listener.checkCanDoRefresh(this, getChildAt(1), header);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            dragging = canPull(ev);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) dragging = canPull(ev);
                if (dragging) {
                    offset = Math.max(0, (int) ((ev.getY() - downY) / 2));
                    setHeader(offset >= headerHeight ? "释放立即刷新" : "下拉刷新");
                    requestLayout();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (offset >= headerHeight) {
                        startRefresh();
                    } else {
                        offset = 0;
                        requestLayout();
                    }
                }
                break;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        header.layout(0, offset - headerHeight, r - l, offset);
        View content = getChildAt(1);
        if (content != null) content.layout(0, offset, r - l, offset + content.getMeasuredHeight());
    }
}

// Stand-in for AndroidSwipeLayout's SwipeLayout: first child is the bottom view, last child the surface dragged left to reveal it.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeLayout extends FrameLayout {
    public enum ShowMode { LayDown, PullOut }
    /**
     * Only Right exists in this stub; the library's DragEdge also has Left, Top and Bottom.
     */
    public enum DragEdge { Right }

    public interface SwipeListener {
        void onOpen(SwipeLayout layout);

        void onClose(SwipeLayout layout);
    }

    private final List<SwipeListener> listeners = new ArrayList<>();
    private final int touchSlop;
    private ShowMode showMode = ShowMode.PullOut;
    private boolean dragRight = true;
    private boolean opened;
    private boolean dragging;
    private float downX, downY, startX;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void clearDragEdge() {
        dragRight = false;
    }

    /** Gives back the right edge, which reveals the first child. */
    public void addDrag(DragEdge edge, View child) {
        // This stub ignores the edge and only reacts when the child is the first one, whereas the
        // library attaches the given child to the given edge.
        if (child == getBottomView()) dragRight = true;
    }

    public void setShowMode(ShowMode mode) {
        showMode = mode;
        requestLayout();
    }

    public void addSwipeListener(SwipeListener l) {
        listeners.add(l);
    }

    public View getSurfaceView() {
        return getChildAt(getChildCount() - 1);
    }

    public View getBottomView() {
        return getChildAt(0);
    }

    public boolean isOpen() {
        return opened;
    }

    public void close() {
        close(true);
    }

    public void open(boolean smooth) {
        set(true, smooth);
    }

    public void close(boolean smooth) {
        set(false, smooth);
    }

    private void set(boolean open, boolean smooth) {
        float x = open ? -getBottomView().getWidth() : 0;
        if (smooth) {
            getSurfaceView().animate().translationX(x).setDuration(200);
            if (showMode == ShowMode.PullOut) getBottomView().animate().translationX(getBottomView().getWidth() + x).setDuration(200);
        } else {
            offset(x);
        }
        if (opened != open) {
            opened = open;
            for (SwipeListener l : new ArrayList<>(listeners)) {
                if (open) l.onOpen(this); else l.onClose(this);
            }
        }
    }

    private void offset(float x) {
        if (getChildCount() < 2) return;
        getSurfaceView().animate().cancel();
        getBottomView().animate().cancel();
        getSurfaceView().setTranslationX(x);
        getBottomView().setTranslationX(showMode == ShowMode.PullOut ? getBottomView().getWidth() + x : 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (getChildCount() >= 2) offset(opened ? -getBottomView().getWidth() : 0);
    }

    private boolean startDrag(MotionEvent ev) {
        float dx = ev.getX() - downX;
        if (!dragging && dragRight && getChildCount() >= 2 && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
            dragging = true;
            if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            startX = getChildCount() >= 2 ? getSurfaceView().getTranslationX() : 0;
            dragging = false;
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && startDrag(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onInterceptTouchEvent(ev);
                return dragRight;
            case MotionEvent.ACTION_MOVE:
                if (startDrag(ev)) {
                    int w = getBottomView().getWidth();
                    offset(Math.max(-w, Math.min(0, startX + ev.getX() - downX)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    set(getSurfaceView().getTranslationX() < -getBottomView().getWidth() / 2f, true);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}

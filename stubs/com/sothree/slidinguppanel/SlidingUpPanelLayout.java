/*
 * Stand-in for AndroidSlidingUpPanel's SlidingUpPanelLayout (com.sothree.slidinguppanel): the
 * served library needs support libraries that are not served. Called members only. The first
 * child fills the layout; the second is the panel, showing panelHeight px at the bottom when
 * collapsed and all of itself when expanded; a vertical drag on it slides it, and it settles on
 * the nearer state when released.
 */
package com.sothree.slidinguppanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class SlidingUpPanelLayout extends ViewGroup {

    public enum PanelState { EXPANDED, COLLAPSED, ANCHORED, HIDDEN, DRAGGING }

    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelStateChanged(View panel, PanelState previousState, PanelState newState);
    }

    private final List<PanelSlideListener> listeners = new ArrayList<>();
    private final int touchSlop;
    private int panelHeight;
    private float slideOffset;
    private PanelState state = PanelState.COLLAPSED;
    private float downY, downOffset;
    private boolean dragging;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        panelHeight = (int) (68 * context.getResources().getDisplayMetrics().density);
    }

    public void addPanelSlideListener(PanelSlideListener listener) {
        listeners.add(listener);
    }

    public void removePanelSlideListener(PanelSlideListener listener) {
        listeners.remove(listener);
    }

    public void setPanelHeight(int px) {
        panelHeight = px;
        requestLayout();
    }

    public PanelState getPanelState() {
        return state;
    }

    public void setPanelState(PanelState newState) {
        if (newState == PanelState.DRAGGING) return;
        setOffset(newState == PanelState.EXPANDED ? 1f : newState == PanelState.ANCHORED ? 0.5f : 0f);
        changeState(newState);
    }

    private View panel() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private void changeState(PanelState newState) {
        if (newState == state) return;
        PanelState old = state;
        state = newState;
        for (PanelSlideListener l : new ArrayList<>(listeners)) l.onPanelStateChanged(panel(), old, newState);
    }

    private void setOffset(float offset) {
        slideOffset = Math.max(0f, Math.min(1f, offset));
        requestLayout();
        for (PanelSlideListener l : new ArrayList<>(listeners)) l.onPanelSlide(panel(), slideOffset);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec), h = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(w, h);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, i == 0 ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int h = b - t;
        if (getChildCount() > 0) getChildAt(0).layout(0, 0, r - l, h);
        View panel = panel();
        if (panel != null) {
            int range = Math.max(0, panel.getMeasuredHeight() - panelHeight);
            int top = h - panelHeight - (int) (slideOffset * range);
            panel.layout(0, top, r - l, top + panel.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View panel = panel();
        if (panel == null) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            downOffset = slideOffset;
            dragging = false;
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && downY >= panel.getTop()
                && Math.abs(ev.getY() - downY) > touchSlop) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View panel = panel();
        if (panel == null) return false;
        int range = Math.max(1, panel.getMeasuredHeight() - panelHeight);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return downY >= panel.getTop();
            case MotionEvent.ACTION_MOVE:
                changeState(PanelState.DRAGGING);
                setOffset(downOffset + (downY - ev.getY()) / range);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setPanelState(slideOffset >= 0.5f ? PanelState.EXPANDED : PanelState.COLLAPSED);
                return true;
        }
        return false;
    }
}

package com.dordanor.spot3d.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list inside a ViewPager2 page. A horizontal swipe stays with the list, so the pager around it
 * does not take it; a vertical one is left to the parents as usual.
 */
public class RecyclerViewAtViewPager extends RecyclerView {

    private float startX;
    private float startY;

    public RecyclerViewAtViewPager(Context context) {
        super(context);
    }

    public RecyclerViewAtViewPager(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                // On down the list claims the gesture before the pager can intercept; the move
                // step below may hand it back.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a mostly horizontal move is kept from the pager.
                boolean horizontal = Math.abs(ev.getX() - startX) > Math.abs(ev.getY() - startY);
                // A tie, e.g. dx 10 and dy 10, counts as vertical and hands the gesture back to
                // the parents.
                getParent().requestDisallowInterceptTouchEvent(horizontal);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Released on up or cancel, so the next gesture starts with the pager free to
                // intercept again.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        // The list still gets every event; only the parents' interception is switched.
        return super.dispatchTouchEvent(ev);
    }
}

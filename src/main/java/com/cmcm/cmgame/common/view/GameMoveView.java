package com.cmcm.cmgame.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.cmcm.cmgame.topview.CmGameTopView;

/**
 * 包住宿主的 TopView，进游戏后才显示；用户可以把它拖到别处。
 */
public class GameMoveView extends FrameLayout {

    private final int touchSlop;
    private CmGameTopView cmGameTopView;
    private float downX;
    private float downY;
    private float startTranslationX;
    private float startTranslationY;
    private boolean dragging;

    public GameMoveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Movement below this distance is treated as a tap and left to the child.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCmGameTopView(CmGameTopView topView) {
        cmGameTopView = topView;
        removeAllViews();
        addView(topView.getView());
        // Hidden until showTopView is called.
        setVisibility(GONE);
    }

    public void showTopView() {
        // There is nothing to show before setCmGameTopView.
        if (cmGameTopView != null) {
            setVisibility(VISIBLE);
        }
    }

    public void release() {
        removeAllViews();
        cmGameTopView = null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Record the start point and current offset, so a drag adds to wherever the view already
        // is.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getRawX();
            downY = event.getRawY();
            startTranslationX = getTranslationX();
            startTranslationY = getTranslationY();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            // Once past the slop, returning true sends the rest of the gesture to onTouchEvent.
            // With a slop of 8 px, moving 6 px right and 6 px down gives 8.49 px and starts
            // dragging.
            dragging = Math.hypot(event.getRawX() - downX, event.getRawY() - downY) > touchSlop;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Reached when no child took the down event, so record the start point here as well.
            onInterceptTouchEvent(event);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Translation moves only where the view is drawn, not its layout position.
            setTranslationX(startTranslationX + event.getRawX() - downX);
            setTranslationY(startTranslationY + event.getRawY() - downY);
        }
        return true;
    }
}

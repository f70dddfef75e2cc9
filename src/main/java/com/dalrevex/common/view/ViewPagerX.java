package com.dalrevex.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/** 首页的 tab 页容器：只随底部 tab 切换，不能左右滑动 */
public class ViewPagerX extends ViewPager {

    public ViewPagerX(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting and never consuming touches disables swiping. Pages change only
        // through setCurrentItem.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}

package com.obrinex.fraud.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

/** 带呼吸动画的按钮：居中一个 TextView */
public class AnimButton extends FrameLayout {

    private final TextView textView;

    public AnimButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public TextView getTextView() {
        return textView;
    }

    /**
     * type 1：按钮轻微放大缩小（呼吸）；repeatCount 为 -1 时一直重复。其它 type 停止动画。
     */
    public void setAnimType(int type, int repeatCount) {
        if (type != 1) {
            // Any other type stops a running breath.
            clearAnimation();
            return;
        }
        // Scales from 1 to 1.05 around the center.
        ScaleAnimation breath = new ScaleAnimation(1f, 1.05f, 1f, 1.05f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        breath.setDuration(800);
        // REVERSE plays each repeat backwards, so a full breath in and out takes 1600 ms.
        breath.setRepeatMode(Animation.REVERSE);
        // 0 plays once, growing and then snapping back. -1 is Animation.INFINITE.
        breath.setRepeatCount(repeatCount);
        startAnimation(breath);
    }
}

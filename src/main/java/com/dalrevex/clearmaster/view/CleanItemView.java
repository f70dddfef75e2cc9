package com.dalrevex.clearmaster.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalrevex.clearmaster.R;

/** 首页功能列表的一行：图标（可带角标）、标题（可带文字角标）、副标题、按钮或箭头、分隔线 */
public class CleanItemView extends LinearLayout {
    private final ImageView icon;
    private final ImageView iconTag;
    private final TextView title;
    private final TextView textTag;
    private final TextView subtitle;
    private final TextView button;
    private final ImageView arrow;
    private final View line;

    public CleanItemView(Context context) {
        this(context, R.layout.view_clean_item);
    }

    /**
     * A subclass layout must hold all eight item_* ids, or the setters for a missing one throw on
     * null.
     */
    protected CleanItemView(Context context, int layoutId) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(layoutId, this);
        icon = findViewById(R.id.item_icon);
        iconTag = findViewById(R.id.item_icon_tag);
        title = findViewById(R.id.item_title);
        textTag = findViewById(R.id.item_text_tag);
        subtitle = findViewById(R.id.item_subtitle);
        button = findViewById(R.id.item_button);
        arrow = findViewById(R.id.item_arrow);
        line = findViewById(R.id.item_line);
    }

    public void setShowLine(boolean show) {
        // GONE, not INVISIBLE, so the divider takes no space when hidden.
        line.setVisibility(show ? VISIBLE : GONE);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setSubtitle(String text) {
        subtitle.setText(text);
    }

    /** colorId 为颜色资源 id */
    public void setSubtitleTextColor(int colorId) {
        subtitle.setTextColor(ContextCompat.getColor(getContext(), colorId));
    }

    public void setIcon(int resId) {
        icon.setImageResource(resId);
    }

    public void setButtonBg(int resId) {
        button.setBackgroundResource(resId);
    }

    /** 0 为不显示按钮 */
    public void setButtonText(int resId) {
        // GONE frees the button's space; text is set only for a real resource id.
        button.setVisibility(resId == 0 ? GONE : VISIBLE);
        if (resId != 0) {
            button.setText(resId);
        }
    }

    public void setButtonTextColor(int color) {
        button.setTextColor(color);
    }

    public void setShowArrow(boolean show) {
        arrow.setVisibility(show ? VISIBLE : GONE);
    }

    /** 按钮左右摆动：每轮摆 times 次，共 repeatCount + 1 轮（-1 为一直摆） */
    public void startShake(int times, int repeatCount) {
        // Rotates about the centre. CycleInterpolator swings both ways, so the button moves
        // between -8 and 8 degrees; times 3 gives three swings per 1-second round.
        Animation shake = new RotateAnimation(0, 8, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        shake.setDuration(1000);
        shake.setInterpolator(new CycleInterpolator(times));
        shake.setRepeatCount(repeatCount);
        button.startAnimation(shake);
    }

    public void stopShake() {
        // With repeatCount -1 this is the only thing that ends the shake.
        button.clearAnimation();
    }

    /** 图标角标，position 0 在左上，其余在右上 */
    public void setIconTag(int resId, int position) {
        // The cast needs the tag's parent in the layout to be a FrameLayout.
        iconTag.setImageResource(resId);
        ((FrameLayout.LayoutParams) iconTag.getLayoutParams()).gravity = Gravity.TOP | (position == 0 ? Gravity.START : Gravity.END);
        iconTag.setVisibility(VISIBLE);
    }

    /**
     * Once shown, tags stay visible; nothing in this class hides them.
     */
    public void setTextTag(String text) {
        textTag.setText(text);
        textTag.setVisibility(VISIBLE);
    }
}

package com.dalrevex.clearmaster.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** 更新弹窗里下载进度的位置，交给 onUpdateClick 的使用方 */
public class UpdateProgressView extends View {

    public UpdateProgressView(Context context, AttributeSet attrs) {
        // Draws nothing itself. Only the XML constructor exists, so it is made from layouts.
        super(context, attrs);
    }
}

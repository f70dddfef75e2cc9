package com.vallaria.ad.main;

import android.content.Context;
import android.widget.FrameLayout;

/** 视频素材的容器 */
public class YoYoMediaView extends FrameLayout {

    /**
     * There is only a code constructor and no (Context, AttributeSet) one, so this view cannot be
     * inflated from XML.
     */
    public YoYoMediaView(Context context) {
        super(context);
    }
}

package com.cmcm.cmgame.topview;

import android.view.MotionEvent;
import android.view.View;

/** 宿主放在游戏页上方的 View，以及它想收到的游戏触摸事件 */
public class CmGameTopView {

    public interface TouchCallback {
        void onTouch(MotionEvent event);
    }

    private final View view;
    private final TouchCallback touchCallback;

    /**
     * Neither argument is checked. A null callback is handed back unchanged by getTouchCallback.
     */
    public CmGameTopView(View view, TouchCallback touchCallback) {
        this.view = view;
        this.touchCallback = touchCallback;
    }

    public View getView() {
        return view;
    }

    public TouchCallback getTouchCallback() {
        return touchCallback;
    }
}

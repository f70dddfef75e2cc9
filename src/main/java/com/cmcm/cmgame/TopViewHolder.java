package com.cmcm.cmgame;

import com.cmcm.cmgame.topview.CmGameTopView;

/** 宿主设置的游戏页 TopView，没有时为 null */
public class TopViewHolder {

    /**
     * This is static, so it outlives activities until it is replaced or set to null.
     */
    private static CmGameTopView topView;

    public static void setTopView(CmGameTopView view) {
        topView = view;
    }

    public static CmGameTopView getTopView() {
        return topView;
    }
}

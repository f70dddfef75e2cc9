package com.dalrevex.clearmaster.clean;

/** 解锁弹窗随机挑选的清理页 */
public class CleanTypeIds {

    /**
     * Ids run from 1 to 7 with no gaps; a new page takes 8.
     */
    public static final int TYPE_POWER = 1;
    public static final int TYPE_COOLDOWN = 2;
    public static final int TYPE_VIRUS_UPDATE = 3;
    public static final int TYPE_ACCELERATE = 4;
    public static final int TYPE_SAFE_SCAN = 5;
    public static final int TYPE_WECHAT = 6;
    public static final int TYPE_QUICK_CLEAN = 7;
}

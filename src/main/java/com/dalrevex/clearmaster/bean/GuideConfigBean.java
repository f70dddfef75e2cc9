package com.dalrevex.clearmaster.bean;

import java.util.List;

/** 引导重复展示规则与各引导类型的权重 */
public class GuideConfigBean {
    /**
     * Each constant's value equals its day count: 1, 2 and 5.
     */
    public static final int REPEAT_TYPE_ONE_DAY = 1;
    public static final int REPEAT_TYPE_TWO_DAY = 2;
    public static final int REPEAT_TYPE_FIVE_DAY = 5;

    private List<Integer> repeatDisplay;
    private int phoneAccelerateEffectiveRatio;
    private int virusCheckEffectiveRatio;
    private int adCleanEffectiveRatio;
    private int garbageCleanEffectiveRatio;
    private int networkAccelerateEffectiveRatio;
    private int powerConsumeCleanEffectiveRatio;

    /**
     * Null when unset.
     */
    public List<Integer> getRepeatDisplay() {
        return repeatDisplay;
    }

    public int getPhoneAccelerateEffectiveRatio() {
        return phoneAccelerateEffectiveRatio;
    }

    public int getVirusCheckEffectiveRatio() {
        return virusCheckEffectiveRatio;
    }

    public int getAdCleanEffectiveRatio() {
        return adCleanEffectiveRatio;
    }

    public int getGarbageCleanEffectiveRatio() {
        return garbageCleanEffectiveRatio;
    }

    public int getNetworkAccelerateEffectiveRatio() {
        return networkAccelerateEffectiveRatio;
    }

    public int getPowerConsumeCleanEffectiveRatio() {
        return powerConsumeCleanEffectiveRatio;
    }
}

/* STAND-IN for the GroMore ad SDK (com.bytedance.msdk), which cannot be had here: a plain stand-in network, no network access. */
package com.bytedance.msdk.api.v2.slot;

public class GMAdOptionUtil {

    public static Option getGMAdSlotGDTOption() {
        return new Option();
    }

    public static Option getGMAdSlotBaiduOption() {
        return new Option();
    }

    public static class Option {
        public Option build() {
            return this;
        }
    }
}

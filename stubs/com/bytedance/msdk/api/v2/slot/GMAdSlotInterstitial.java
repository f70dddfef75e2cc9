/* STAND-IN for the GroMore ad SDK (com.bytedance.msdk), which cannot be had here: a plain stand-in network, no network access. */
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotInterstitial extends GMAdSlot {

    public static class Builder extends GMAdSlot.Builder<GMAdSlotInterstitial> {
        public Builder() {
            super(new GMAdSlotInterstitial());
        }
    }
}

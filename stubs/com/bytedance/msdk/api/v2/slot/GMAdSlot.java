/* STAND-IN for the GroMore ad SDK (com.bytedance.msdk), which cannot be had here: a plain stand-in network, no network access. The request slot the stand-in builds its plain ads from. */
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlot {
    int width;
    int count = 1;
    String rewardName;
    int rewardAmount;

    public int getWidth() {
        return width;
    }

    public int getAdCount() {
        return count;
    }

    public String getRewardName() {
        return rewardName;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public static class Builder<S extends GMAdSlot> {
        private final S slot;

        protected Builder(S slot) {
            this.slot = slot;
        }

        public Builder<S> setImageAdSize(int width, int height) {
            slot.width = width;
            return this;
        }

        public Builder<S> setAdCount(int count) {
            slot.count = count;
            return this;
        }

        public Builder<S> setRewardName(String rewardName) {
            slot.rewardName = rewardName;
            return this;
        }

        public Builder<S> setRewardAmount(int rewardAmount) {
            slot.rewardAmount = rewardAmount;
            return this;
        }

        /** Settings the stand-in's plain ads do not depend on. */
        public Builder<S> setAdStyleType(int type) {
            return this;
        }

        public Builder<S> setSplashButtonType(int type) {
            return this;
        }

        public Builder<S> setDownloadType(int type) {
            return this;
        }

        public Builder<S> setUserID(String userId) {
            return this;
        }

        public Builder<S> setOrientation(int orientation) {
            return this;
        }

        public Builder<S> setMuted(boolean muted) {
            return this;
        }

        public Builder<S> setVolume(float volume) {
            return this;
        }

        public Builder<S> setGMAdSlotGDTOption(GMAdOptionUtil.Option option) {
            return this;
        }

        public Builder<S> setGMAdSlotBaiduOption(GMAdOptionUtil.Option option) {
            return this;
        }

        public S build() {
            return slot;
        }
    }
}

/* STAND-IN for the Baidu Mobads SDK (com.baidu.mobads.sdk.api), which cannot be had here: a plain stand-in network, no network access. The content feed's request settings; the stand-in's feed does not depend on them. */
package com.baidu.mobads.sdk.api;

public class CPUAdRequest {

    public static class Builder {
        public Builder setDownloadAppConfirmPolicy(int policy) {
            return this;
        }

        public Builder setCustomUserId(String userId) {
            return this;
        }

        /**
         * The settings are dropped here, whereas Baidu's builder keeps them.
         */
        public CPUAdRequest build() {
            return new CPUAdRequest();
        }
    }
}

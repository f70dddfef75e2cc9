/* STAND-IN for the Baidu Mobads SDK (com.baidu.mobads.sdk.api), which cannot be had here: a plain stand-in network, no network access. The landing page font size (type only). */
package com.baidu.mobads.sdk.api;

public enum CpuLpFontSize {
    REGULAR
}

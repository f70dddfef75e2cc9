/* STAND-IN for the Baidu Mobads SDK (com.baidu.mobads.sdk.api), which cannot be had here: a plain stand-in network, no network access. One item of the content feed. */
package com.baidu.mobads.sdk.api;

public interface IBasicCPUData {
    String getTitle();
}

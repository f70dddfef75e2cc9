/* STAND-IN for the Pangle ad SDK's TTAdNative: this build carries no Pangle SDK; the type only. */
package com.bytedance.sdk.openadsdk;

public interface TTAdNative {
}

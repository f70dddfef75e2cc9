package com.obrinex.fraud.callback;

/** 标记接口：实现它的页面不弹出应用内的插屏/开屏广告 */
public interface NoAdActivity {
}

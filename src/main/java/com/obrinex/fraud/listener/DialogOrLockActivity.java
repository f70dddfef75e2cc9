package com.obrinex.fraud.listener;

import android.view.ViewGroup;

/** 弹窗或锁屏页：提供放广告的容器，没有时为 null */
public interface DialogOrLockActivity {
    /**
     * Callers must check for null before adding an ad view.
     */
    ViewGroup getAdContainer();
}

package com.obrinex.fraud.callback.lockscreen;

import android.content.Intent;

public interface LockScreenCallback {

    void timeChange();

    /**
     * The raw broadcast Intent is handed over, so the implementer reads its extras itself.
     */
    void batteryChange(Intent intent);

    void screenChange(Intent intent);
}

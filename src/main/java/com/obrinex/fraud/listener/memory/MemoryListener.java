package com.obrinex.fraud.listener.memory;

/**
 * Callers should check that total is not 0 before computing a ratio.
 */
public interface MemoryListener {

    /** total and used RAM in bytes */
    void onMemoryRatio(long total, long used);
}

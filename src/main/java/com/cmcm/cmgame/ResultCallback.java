package com.cmcm.cmgame;

/**
 * success is a boxed Boolean, so check it for null before unboxing.
 */
public interface ResultCallback {
    void onResult(Boolean success, String msg);
}

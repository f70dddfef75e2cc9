package com.vallaria.ad.main;

public interface DislikeInteractionCallback {

    void onSelected(int position, String value, boolean enforce);
}

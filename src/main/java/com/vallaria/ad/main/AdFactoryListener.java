package com.vallaria.ad.main;

public abstract class AdFactoryListener implements IAdFactoryListener {

    @Override
    public void onAdFactory(IAdFactory_ factory, String adPlaceId, int positionType) {
        // positionType is dropped. Subclasses implement only the two-argument onAdFactory.
        onAdFactory(factory, adPlaceId);
    }
}

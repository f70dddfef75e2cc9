package com.vallaria.ad.main;

/**
 * Receives the source factory picked for an ad place. The second form also carries positionType.
 */
public interface IAdFactoryListener {

    void onAdFactory(IAdFactory_ factory, String adPlaceId);

    void onAdFactory(IAdFactory_ factory, String adPlaceId, int positionType);
}

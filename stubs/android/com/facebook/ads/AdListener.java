/*
 * Stand-in for the ad service's SDK (com.facebook.ads), an ad service that is not rebuilt here:
 * the callbacks of an ad.
 */
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);
}

/*
 * Stand-in for the ad service's SDK (com.facebook.ads), an ad service that is not rebuilt here:
 * what the app's code is handed by the ad callbacks.
 */
package com.facebook.ads;

public interface Ad {
}

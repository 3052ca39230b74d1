/*
 * Stand-in for the ad service's SDK (com.facebook.ads), an ad service that is not rebuilt here:
 * the error that an ad listener hears.
 */
package com.facebook.ads;

public class AdError {

    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}

/*
 * Unlike the SDK's MaxError, carries no error code.
 */
package com.applovin.mediation;

/** Stand-in (see com.applovin.sdk.AppLovinSdk). */
public class MaxError {
    private final String message;

    public MaxError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

/*
 * Holds the fixed endpoint addresses for ad requests and installation calls, readable only through
 * static getters.
 */
package com.adivery.sdk;

public class AdiveryConfig {
    /**
     * Nothing in this class reassigns these fields, so each getter returns its initial value.
     */
    private static String apiInstallationUrl = "https://fetch.adivery.com/api/v1/installation";
    private static String adRequestUrl = "https://fetch.adivery.com/api/v1/ads";

    public static String getAdRequestUrl(){
        return adRequestUrl;
    }

    public static String getApiInstallationUrl(){
        return apiInstallationUrl;
    }
}

package com.adivery.sdk;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String ADIVERY_VERSION = "4.2.0";
    public static final String LIBRARY_PACKAGE_NAME = "com.adivery.sdk";
    public static final String BUILD_TYPE = "unity";
}

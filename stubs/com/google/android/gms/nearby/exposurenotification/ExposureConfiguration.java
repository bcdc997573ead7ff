package com.google.android.gms.nearby.exposurenotification;

/** Stand-in for the exposure notification API's scoring configuration; the in-memory service only carries it. */
public final class ExposureConfiguration {
}

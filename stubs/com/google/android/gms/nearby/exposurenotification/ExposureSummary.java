package com.google.android.gms.nearby.exposurenotification;

/** Stand-in for the exposure notification API's summary type; nothing builds one. */
public final class ExposureSummary {
}

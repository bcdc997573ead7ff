package com.google.android.gms.nearby.connection;

/** Stand-in for the nearby connections API's advertising options; the in-memory service needs none. */
public final class AdvertisingOptions {
}

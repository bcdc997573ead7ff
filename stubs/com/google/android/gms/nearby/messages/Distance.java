package com.google.android.gms.nearby.messages;

/** Stand-in for the nearby messages API's estimated distance to a message's sender, in meters. */
public final class Distance {
    private final double meters;

    public Distance(double meters) {
        this.meters = meters;
    }

    public double getMeters() {
        return meters;
    }
}

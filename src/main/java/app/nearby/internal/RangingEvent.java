package app.nearby.internal;

/** A ranging session event: the peer's address and the reason the service gives. */
public final class RangingEvent {
    private final byte[] address;
    private final int reason;

    public RangingEvent(byte[] address, int reason) {
        this.address = address;
        this.reason = reason;
    }

    public byte[] getAddress() {
        return address;
    }

    public int getReason() {
        return reason;
    }
}

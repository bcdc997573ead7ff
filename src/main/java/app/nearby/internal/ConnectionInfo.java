/*
 * Immutable value holder: the constructor stores the endpoint id and two int codes as given, and
 * each getter returns one of them unchanged. Nothing checks the codes' ranges or whether the id is
 * null.
 */
package app.nearby.internal;

/** A connection's peer endpoint and its bandwidth: quality and medium. */
public final class ConnectionInfo {
    private final String endpointId;
    private final int quality;
    private final int medium;

    public ConnectionInfo(String endpointId, int quality, int medium) {
        this.endpointId = endpointId;
        this.quality = quality;
        this.medium = medium;
    }

    public String getEndpointId() {
        return endpointId;
    }

    public int getQuality() {
        return quality;
    }

    public int getMedium() {
        return medium;
    }
}

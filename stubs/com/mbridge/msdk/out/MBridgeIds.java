package com.mbridge.msdk.out;

/** Stand-in (see com.mbridge.msdk.MBridgeSDK): the ids of one ad. */
public class MBridgeIds {
    final String placementId;
    final String unitId;

    MBridgeIds(String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }
}

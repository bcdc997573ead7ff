package com.mbridge.msdk.out;

/** Stand-in (see com.mbridge.msdk.MBridgeSDK). */
public class RewardInfo {
    private final boolean completeView;

    RewardInfo(boolean completeView) {
        this.completeView = completeView;
    }

    public boolean isCompleteView() {
        return completeView;
    }
}

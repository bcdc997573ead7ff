package com.chartboost.sdk;

/** Stand-in (see Chartboost): the delegate, every event a no-op until overridden. */
public abstract class d_2 {
    public void didCacheRewardedVideo(String location) {}

    public void didClickRewardedVideo(String location) {}

    public void didCloseRewardedVideo(String location) {}

    public void didCompleteRewardedVideo(String location, int reward) {}

    public void didDisplayRewardedVideo(String location) {}

    public void didFailToLoadRewardedVideo(String location, com.chartboost.sdk.g.a_2.b_2 error) {}

    public void didDismissRewardedVideo(String location) {}
}

package com.adivery.sdk

/**
 * rewarded tells whether the user earned the reward.
 */
open class AdiveryRewardedCallback : AdiveryFullscreenCallback() {
    open fun onAdClosed(rewarded: Boolean) {}
}

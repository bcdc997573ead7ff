/*
 * Adapts a native load to the AdLoader life cycle. The relay callback passes the loaded NativeAd,
 * shown, clicked and show-failed events to the caller only while the loader is active, and no
 * close event is relayed.
 */
package com.adivery.sdk.unified

import android.content.Context
import com.adivery.sdk.AdiveryNativeCallback
import com.adivery.sdk.NativeAd
import org.json.JSONObject

internal abstract class UnifiedNativeAd : UnifiedAd<AdiveryNativeCallback>() {

    override fun createLoader(context: Context, params: JSONObject, callback: AdiveryNativeCallback): AdLoader {
        return AdLoader { adLoader ->
            load(context, params, object : AdiveryNativeCallback() {
                override fun onAdShowFailed(reason: String) {
                    if (adLoader.isActive) {
                        callback.onAdShowFailed(reason)
                    }
                }

                // Only the loader hears of a load failure, which marks it inactive; the caller's
                // onAdLoadFailed is not called here.
                override fun onAdLoadFailed(reason: String) {
                    if (adLoader.isActive) {
                        adLoader.onFailed(reason)
                    }
                }

                // The NativeAd reaches the caller before the loader is told of the success, and
                // the loader stays active afterwards.
                override fun onAdLoaded(ad: NativeAd) {
                    if (adLoader.isActive) {
                        callback.onAdLoaded(ad)
                        adLoader.onSucceeded()
                    }
                }

                override fun onAdShown() {
                    if (adLoader.isActive) {
                        callback.onAdShown()
                    }
                }

                override fun onAdClicked() {
                    if (adLoader.isActive) {
                        callback.onAdClicked()
                    }
                }
            })
        }
    }

}

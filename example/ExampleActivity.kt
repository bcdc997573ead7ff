/*
 * Runs one pass through each SDK the example uses and sends each result to ExampleApp.report,
 * whose lines the host run reads back. onCreate first reports the active SIM subscriptions and
 * decodes two billboard trigger times. It then calls games, ads, nearby and analytics in that
 * order. Many results come back through Task listeners, SDK callbacks or a result callback rather
 * than as return values, so their report lines can come after the later synchronous ones. The host
 * loop waits for specific ad lines before it stops.
 */
package example

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.games.calls.AchievementsClientImpl
import app.games.calls.AchievementsImpl
import app.games.calls.EventsClientImpl
import app.games.calls.GamesClientImpl
import app.games.calls.SnapshotsClientImpl
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.games.Games
import com.google.android.gms.games.snapshot.SnapshotMetadataChange
import android.view.View
import android.view.ViewGroup.LayoutParams
import com.adivery.sdk.Adivery
import com.adivery.sdk.AdiveryBannerCallback
import com.adivery.sdk.AdiveryListener
import com.adivery.sdk.AdiveryNativeCallback
import com.adivery.sdk.BannerSize
import com.adivery.sdk.NativeAd
import app.nearby.internal.MessageListenerStub
import app.nearby.internal.NearbyService
import app.nearby.internal.PayloadSink
import com.google.android.gms.nearby.connection.AdvertisingOptions
import com.google.android.gms.nearby.connection.BandwidthInfo
import com.google.android.gms.nearby.connection.ConnectionLifecycleCallback
import com.google.android.gms.nearby.connection.ConnectionOptions
import com.google.android.gms.nearby.connection.Payload
import com.google.android.gms.nearby.messages.Distance
import com.google.android.gms.nearby.messages.Message
import com.google.android.gms.nearby.messages.MessageListener
import com.google.android.gms.nearby.messages.internal.Update
import com.squareup.moshi.Moshi
import com.yandex.metrica.impl.subscription.SubscriptionInfoProvider
import ir.dorravo.Analytics
import ir.dorravo.internal.utils.common.TimeSpanAdapter
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime

class ExampleActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host run installs two subscriptions before this Activity starts, so the report shows
        // whatever this provider builds from them.
        ExampleApp.report("SubscriptionInfoProvider.getActiveSubscriptions", SubscriptionInfoProvider.getActiveSubscriptions(this))

        // The adapter is added before build(), so every adapter taken from this instance can use
        // it.
        val moshi = Moshi.Builder().add(TimeSpanAdapter).build()
        // fromJson may return null, which is why the identifier is read with ?. and the report
        // then prints null for both parts.
        val exact = moshi.adapter(TriggerTime.Exact::class.java).fromJson("""{"delay":1500,"id":"intro"}""")
        ExampleApp.report("TriggerTime.Exact", "$exact id=${exact?.identifier}")
        // The same Moshi instance is used here. This trigger names an element tag and a state
        // instead of a delay.
        val relative = moshi.adapter(TriggerTime.ElementRelative::class.java)
            .fromJson("""{"elementTag":"close","state":"APPEAR"}""")
        ExampleApp.report("TriggerTime.ElementRelative", "$relative id=${relative?.identifier}")
        // These four calls only start work. Their results are reported when each call's own
        // callback runs.
        games()
        ads()
        nearby()
        analytics()
    }

    /** The games clients, as an app signed in to the games service calls them. */
    private fun games() {
        // One default options object is shared by every games client built below.
        val options = Games.GamesOptions()
        // it.result throws if the Task failed, so a failure surfaces inside the listener rather
        // than as a report line.
        GamesClientImpl(this, options).currentAccountName
            .addOnCompleteListener { ExampleApp.report("GamesClient.getCurrentAccountName", it.result) }
        AchievementsClientImpl(this, options).incrementImmediate("first_steps", 5)
            .addOnCompleteListener { ExampleApp.report("AchievementsClient.incrementImmediate", it.result) }
        val events = EventsClientImpl(this, options)
        // The increment is not awaited. The load below may or may not see it.
        events.increment("app_open", 1)
        events.load(false).addOnCompleteListener {
            // get() on the annotated data must be non-null and the buffer must hold at least one
            // event. Otherwise !! or get(0) throws inside the listener.
            val opens = it.result.get()!!.get(0)
            ExampleApp.report("EventsClient.load", "${opens.eventId}=${opens.value}")
        }
        val snapshots = SnapshotsClientImpl(this, options)
        // Passing true creates the save when it is missing. data is null when the open reports a
        // conflict instead of a snapshot, and !! then throws.
        snapshots.open("autosave", true).addOnCompleteListener { opened ->
            val snapshot = opened.result.data!!
            // The contents must be written before commitAndClose, which sends them with the new
            // description.
            snapshot.snapshotContents.writeBytes("level=3".toByteArray())
            snapshots.commitAndClose(snapshot, SnapshotMetadataChange.Builder().setDescription("Level 3").build())
                .addOnCompleteListener { ExampleApp.report("SnapshotsClient.commitAndClose", it.result.description) }
        }
        // The older result-based API, on a GoogleApiClient.
        val apiClient = GoogleApiClient.Builder(this).addApi(Games.API).build()
        // The result callback gets the achievement id and a status in place of a Task.
        AchievementsImpl().unlockImmediate(apiClient, "explorer").setResultCallback {
            ExampleApp.report("Achievements.unlockImmediate", "${it.achievementId} success=${it.status.isSuccess}")
        }
    }

    /** Ads: configure, show one interstitial once it has loaded, put one banner on screen, show one native ad. */
    private fun ads() {
        // Configuring with the application comes before every other ad call here.
        Adivery.configure(application, "example-app")
        Adivery.addGlobalListener(object : AdiveryListener() {
            // The flag keeps this listener to a single showAd, however many interstitials later
            // report loaded.
            var shown = false

            override fun onInterstitialAdLoaded(placementId: String) {
                if (shown) return
                shown = true
                Adivery.showAd(placementId)
            }

            override fun onInterstitialAdShown(placementId: String) = ExampleApp.report("Adivery interstitial shown", placementId)

            override fun onInterstitialAdClosed(placementId: String) = ExampleApp.report("Adivery interstitial closed", placementId)
        })
        // The global listener is registered first, so it is in place when this load reports back.
        Adivery.prepareInterstitialAd(this, "example-interstitial")
        // The banner is requested at 320 by 50. The loaded view is added as extra content over the
        // Activity's window.
        Adivery.requestBannerAd(this, "example-banner", BannerSize(320, 50), object : AdiveryBannerCallback() {
            override fun onAdLoaded(adView: View) {
                addContentView(adView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
                ExampleApp.report("Adivery banner", adView.javaClass.simpleName)
            }
        })
        Adivery.requestNativeAd(this, "example-native", object : AdiveryNativeCallback() {
            override fun onAdLoaded(ad: NativeAd) {
                ExampleApp.report("Adivery native", "${ad.getHeadline()} [${ad.getCallToAction()}]")
                // The impression is recorded only after the headline and call to action have been
                // read and reported.
                ad.recordImpression()
            }
        })
    }

    /** The analytics SDK, started by its manifest provider: this screen makes a session; one custom event. */
    private fun analytics() {
        // The listener is set before the custom event is logged.
        Analytics.setSessionNumberListener { ExampleApp.report("Analytics session number", it) }
        Analytics.newEvent("bread_bought", mapOf("size" to "large"))
    }

    /** Nearby: two devices connect and send a payload; then a messages intent is dispatched. */
    private fun nearby() {
        // One callback serves both sides. It overrides only the bandwidth change, with an empty
        // body.
        val lifecycle = object : ConnectionLifecycleCallback() {
            override fun onBandwidthChanged(endpointId: String, info: BandwidthInfo) {}
        }
        PayloadSink(this).startAdvertising("Kitchen", "example.chat", lifecycle, AdvertisingOptions())
        // The endpoint is looked up by the same name and service id that advertising used.
        val kitchen = NearbyService.findEndpoint("Kitchen", "example.chat")
        val hall = PayloadSink(this)
        hall.requestConnection("Hall".toByteArray(), kitchen, lifecycle, ConnectionOptions())
        // The payload goes to the endpoint that the connection request above targeted.
        hall.sendPayload(kitchen, Payload.fromBytes("hello".toByteArray()))
        // last() throws if the endpoint's inbox is empty, so this line needs the send to have been
        // delivered.
        ExampleApp.report("PayloadSink.sendPayload", String(NearbyService.inbox(kitchen).last().asBytes()))
        // The same key names both the Intent extra and the list entry inside its Bundle.
        val key = "com.google.android.gms.nearby.messages.UPDATES"
        val menu = Message("menu".toByteArray())
        // Both updates carry the same message. Only the second has a distance, of 2.0 meters,
        // which the listener reports.
        val updates = arrayListOf(Update(1, menu, null, null), Update(4, menu, Distance(2.0), null))
        MessageListenerStub.dispatchFromIntent(Intent().putExtra(key, Bundle().apply { putParcelableArrayList(key, updates) }),
            object : MessageListener() {
                override fun onFound(message: Message) = ExampleApp.report("MessageListener.onFound", String(message.content))
                override fun onDistanceChanged(message: Message, distance: Distance) =
                    ExampleApp.report("MessageListener.onDistanceChanged", "${distance.meters} m")
            })
    }
}

package example

import android.app.Activity
import android.os.Bundle
import com.squareup.moshi.Moshi
import com.yandex.metrica.impl.subscription.SubscriptionInfoProvider
import ir.dorravo.internal.utils.common.TimeSpanAdapter
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime

class ExampleActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ExampleApp.report("SubscriptionInfoProvider.getActiveSubscriptions", SubscriptionInfoProvider.getActiveSubscriptions(this))

        val moshi = Moshi.Builder().add(TimeSpanAdapter).build()
        val exact = moshi.adapter(TriggerTime.Exact::class.java).fromJson("""{"delay":1500,"id":"intro"}""")
        ExampleApp.report("TriggerTime.Exact", "$exact id=${exact?.identifier}")
        val relative = moshi.adapter(TriggerTime.ElementRelative::class.java)
            .fromJson("""{"elementTag":"close","state":"APPEAR"}""")
        ExampleApp.report("TriggerTime.ElementRelative", "$relative id=${relative?.identifier}")
    }
}

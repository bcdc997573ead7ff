package ir.dorravo.internal.crashreport

import ir.dorravo.internal.network.ServerConfigResponseModel
import ir.dorravo.internal.sentry.model.SentryCrashModel
import j.y.a
import j.y.e_2
import j.y.i_2
import j.y.m
import j.y.r

internal interface SdkApi {
    @m("https://sdk-sentry.tracker.example/api/6/store/?stacktrace.app.packages=ir.dorravo")
    fun sendCrash(
        @i_2 headers: Map<String, String>,
        @a crash: SentryCrashModel,
    ): j.b<Void>

    /**
     * Unlike the full crash URL above, this is a relative path. The three arguments are bound to
     * the names version, appId and deeplinkAppId.
     */
    @e_2("/config/sdk-config")
    fun fetchConfig(
        @r("version") version: String,
        @r("appId") app: String,
        @r("deeplinkAppId") deeplinkApp: String
    ): j.b<ServerConfigResponseModel>
}

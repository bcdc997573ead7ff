/*
 * Describes when a trigger fires: after a fixed delay, after a tagged element appears, disappears
 * or is clicked, or after a tagged video starts or completes, each with an optional delay. The
 * sealed base gives every variant a mutable identifier that the JSON adapters write out and, after
 * construction, overwrite with a parsed id.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import d3.IdGenerator
import d3.Time
import d3.TimeFactory

/**
 * Since identifier is declared in this class body and not in a constructor, data-class equals,
 * hashCode and copy ignore it, and copy() gets a fresh id.
 */
sealed class TriggerTime {

    // Serialized as "id"; a fresh one is generated unless the JSON carries it.
    var identifier: String = IdGenerator.instance.generateId()

    @JsonClass(generateAdapter = true)
    data class Exact(
        @Json(name = "delay") val delay: Time = TimeFactory.create(0L)
    ) : TriggerTime()

    @JsonClass(generateAdapter = true)
    data class ElementRelative(
        @Json(name = "elementTag") val elementTag: String,
        @Json(name = "state") val state: ElementState,
        @Json(name = "delay") val delay: Time = TimeFactory.create(0L)
    ) : TriggerTime() {
        enum class ElementState {
            APPEAR,
            DISAPPEAR,
            CLICK
        }
    }

    @JsonClass(generateAdapter = true)
    data class VideoRelative(
        @Json(name = "videoTag") val videoTag: String,
        @Json(name = "position") val position: PlaybackPosition
    ) : TriggerTime() {
        sealed class PlaybackPosition {

            @JsonClass(generateAdapter = true)
            data class Start(
                @Json(name = "delay") val delay: Time = TimeFactory.create(0L)
            ) : PlaybackPosition()

            @JsonClass(generateAdapter = true)
            data class Complete(
                @Json(name = "delay") val delay: Time = TimeFactory.create(0L)
            ) : PlaybackPosition()

        }
    }

}

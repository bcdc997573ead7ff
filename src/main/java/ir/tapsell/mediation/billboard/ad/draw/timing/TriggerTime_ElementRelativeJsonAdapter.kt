/*
 * Reads and writes ElementRelative as a JSON object with elementTag, state, delay and id. fromJson
 * collects the fields in any order and skips unknown names. It then builds the instance directly
 * when delay was present; otherwise it uses the reflective defaults constructor, so an absent
 * delay falls back to its declared default. The id is applied afterwards because identifier is not
 * a constructor parameter.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import d3.Time
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime.ElementRelative
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime.ElementRelative.ElementState
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TriggerTime_ElementRelativeJsonAdapter(moshi: Moshi) : JsonAdapter<ElementRelative>() {

  private val options: JsonReader.Options = JsonReader.Options.of("elementTag", "state", "delay", "id")

  /**
   * Used for both elementTag and id, since both are strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "elementTag")

  private val stateAdapter: JsonAdapter<ElementState> = moshi.adapter(ElementState::class.java, emptySet(), "state")

  private val delayAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(), "delay")

  @Volatile
  private var constructorCache: Constructor<ElementRelative>? = null

  override fun fromJson(reader: JsonReader): ElementRelative {
    var elementTag: String? = null
    var state: ElementState? = null
    var delay: Time? = null
    var id: String? = null
    reader.beginObject()
    // Starts with all bits set. Delay is the third constructor parameter, so clearing bit 2 (value
    // 4) marks it as supplied.
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null fails at once, while an absent elementTag or state is only caught after the
        // loop, as missingProperty.
        0 -> elementTag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("elementTag",
            "elementTag", reader)
        1 -> state = stateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state",
            reader)
        2 -> {
          delay = delayAdapter.fromJson(reader) ?: throw Util.unexpectedNull("delay", "delay",
              reader)
          // Example: -1 and 0xfffffffb gives 0xfffffffb, which matches the check below. If delay
          // is never seen, mask stays -1 and the default is used.
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
      }
    }
    reader.endObject()
    val result: ElementRelative
    // A cleared bit means the value was read; otherwise the synthetic constructor applies the default.
    if (mask == 0xfffffffb.toInt()) {
      result = ElementRelative(
          elementTag = elementTag ?: throw Util.missingProperty("elementTag", "elementTag",
              reader),
          state = state ?: throw Util.missingProperty("state", "state", reader),
          delay = delay!!
      )
    } else {
      // Looked up once and cached. Concurrent first calls may each look it up, and the last store
      // wins.
      val localConstructor: Constructor<ElementRelative> = this.constructorCache ?:
          ElementRelative::class.java.getDeclaredConstructor(String::class.java,
          ElementState::class.java, Time::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorCache = it
      }
      result = localConstructor.newInstance(
          elementTag ?: throw Util.missingProperty("elementTag", "elementTag", reader),
          state ?: throw Util.missingProperty("state", "state", reader),
          delay,
          mask,
          null
      )
    }
    // Without an id in the JSON, the identifier created during construction is kept.
    result.identifier = id ?: result.identifier
    return result
  }

  override fun toJson(writer: JsonWriter, value: ElementRelative?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("elementTag")
    stringAdapter.toJson(writer, value.elementTag)
    writer.name("state")
    stateAdapter.toJson(writer, value.state)
    writer.name("delay")
    delayAdapter.toJson(writer, value.delay)
    // Writing id lets a round trip through fromJson keep the same identifier.
    writer.name("id")
    stringAdapter.toJson(writer, value.identifier)
    writer.endObject()
  }

  /**
   * The capacity of 49 equals the 21 + 27 + 1 characters appended.
   */
  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("TriggerTime.ElementRelative").append(')') }
}

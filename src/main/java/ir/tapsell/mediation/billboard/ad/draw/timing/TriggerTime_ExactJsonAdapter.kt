/*
 * Reads and writes Exact as a JSON object with delay and id, skipping unknown names. When delay is
 * present, the plain constructor is called. Otherwise the reflective defaults constructor receives
 * the mask, so delay takes its declared default. Any parsed id then replaces the identifier.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import d3.Time
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime.Exact
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TriggerTime_ExactJsonAdapter(moshi: Moshi) : JsonAdapter<Exact>() {

  private val options: JsonReader.Options = JsonReader.Options.of("delay", "id")

  private val delayAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(), "delay")

  private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  @Volatile
  private var constructorCache: Constructor<Exact>? = null

  override fun fromJson(reader: JsonReader): Exact {
    var delay: Time? = null
    var id: String? = null
    // Delay is the only constructor parameter, so bit 0 tracks it: -1 and 0xfffffffe gives
    // 0xfffffffe once delay is read.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          delay = delayAdapter.fromJson(reader) ?: throw Util.unexpectedNull("delay", "delay",
              reader)
          mask = mask and 0xfffffffe.toInt()
        }
        // A repeated key overwrites the earlier value, and a JSON null throws instead of falling
        // back.
        1 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
      }
    }
    reader.endObject()
    val result: Exact
    // A cleared bit means the value was read; otherwise the synthetic constructor applies the default.
    if (mask == 0xfffffffe.toInt()) {
      result = Exact(
          delay = delay!!
      )
    } else {
      // The signature is (Time, int mask, marker), and the marker argument is passed as null.
      val localConstructor: Constructor<Exact> = this.constructorCache ?:
          Exact::class.java.getDeclaredConstructor(Time::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorCache = it
      }
      result = localConstructor.newInstance(
          delay,
          mask,
          null
      )
    }
    // If id was absent, the identifier generated during construction stays.
    result.identifier = id ?: result.identifier
    return result
  }

  /**
   * A null value throws rather than writing JSON null, so nullable fields need a nullSafe()
   * wrapper.
   */
  override fun toJson(writer: JsonWriter, value: Exact?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("delay")
    delayAdapter.toJson(writer, value.delay)
    writer.name("id")
    idAdapter.toJson(writer, value.identifier)
    writer.endObject()
  }

  /**
   * The capacity of 39 equals the 21 + 17 + 1 characters appended.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("TriggerTime.Exact").append(')') }
}

/*
 * Converts Frame to and from a JSON object with keys x and y, using one float adapter for both
 * values. Reading skips unknown keys, rejects an explicit null, and fails if either key is absent.
 * Writing always emits x, then y.
 */
package me.selmero.medved.base.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FrameJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Frame>() {
  private val options: JsonReader.Options = JsonReader.Options.of("x", "y")

  private val floatAdapter: JsonAdapter<Float> =
      moshi.adapter(Float::class.java, emptySet(), "x")

  public override fun toString(): String = "GeneratedJsonAdapter(Frame)"

  public override fun fromJson(reader: JsonReader): Frame {
    // x and y stay null until their key is seen, which tells a missing key apart from a value of
    // zero.
    var x: Float? = null
    var y: Float? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> x = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("x", "x", reader)
        1 -> y = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("y", "y", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If a key appears more than once, the last value read wins, since each match overwrites the
    // variable.
    return Frame(x ?: throw Util.missingProperty("x", "x", reader), y ?: throw Util.missingProperty("y", "y",
        reader))
  }

  public override fun toJson(writer: JsonWriter, value_: Frame?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("x")
    floatAdapter.toJson(writer, value_.x)
    writer.name("y")
    floatAdapter.toJson(writer, value_.y)
    writer.endObject()
  }
}

/*
 * Reads and writes Entity as a JSON object with the keys name, sus and frames, passing each value
 * to an adapter taken from the given Moshi instance. fromJson records in a bit mask which
 * defaulted keys appeared, then picks either the three-argument constructor or a reflective
 * constructor that lets Entity fill in absent values. toJson writes only those three keys, so no
 * other Entity state is written.
 */
package me.selmero.medved.base.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import it.unimi.dsi.fastutil.objects.ObjectArrayList
import java.lang.reflect.Constructor
import org.bukkit.entity.Player

class EntityJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Entity>() {
  /**
   * The key order fixes the indices selectName returns: 0 for name, 1 for sus, 2 for frames, and
   * -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "sus", "frames")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "name")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "sus")

  private val mutableListOfFrameAdapter: JsonAdapter<MutableList<Frame>> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java, Frame::class.java),
      emptySet(), "frames")

  @Volatile
  private var constructorRef: Constructor<Entity>? = null

  public override fun toString(): String = "GeneratedJsonAdapter(Entity)"

  public override fun fromJson(reader: JsonReader): Entity {
    var name: String? = null
    var sus: Boolean? = false
    var frames: MutableList<Frame>? = null
    // Starts with every bit set. Bit 1 is cleared when sus is read and bit 2 when frames is read,
    // so a bit that stays set marks a parameter left to its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        1 -> {
          sus = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sus", "sus", reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          frames = mutableListOfFrameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("frames",
              "frames", reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With both keys present, -1 loses bits 1 and 2 and becomes -7. With only frames present it
    // becomes -5, which takes the reflective branch.
    if (mask0 == -7) {
      // Both defaulted properties were read, so the remaining parameters keep their defaults.
      return Entity(name ?: throw Util.missingProperty("name", "name", reader), sus as Boolean,
          frames as MutableList<Frame>)
    } else {
      // Some defaulted properties are missing; use the synthetic defaults constructor with the mask.
      val localConstructor: Constructor<Entity> = this.constructorRef ?:
          Entity::class.java.getDeclaredConstructor(String::class.java,
          Boolean::class.javaPrimitiveType, MutableList::class.java, Int::class.javaPrimitiveType,
          Float::class.javaPrimitiveType, Float::class.javaPrimitiveType, Player::class.java,
          ObjectArrayList::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing zeros and nulls fill parameters whose mask bits stay set, so the constructor
      // uses their defaults instead; an absent sus is passed as false but ignored the same way.
      return localConstructor.newInstance(
          name ?: throw Util.missingProperty("name", "name", reader),
          sus,
          frames,
          0,
          0f,
          0f,
          null,
          null,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: Entity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Only the three keys that fromJson reads are written, in the same order.
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("sus")
    booleanAdapter.toJson(writer, value_.sus)
    writer.name("frames")
    mutableListOfFrameAdapter.toJson(writer, value_.frames)
    writer.endObject()
  }
}

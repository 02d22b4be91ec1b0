/*
 * Per-player tracking state that is also the JSON body sent to the model server. init runs on
 * every construction, JSON parsing included, so each instance gets an AimCheck bound to it in
 * checks.
 */
package me.selmero.medved.base.entity

import com.squareup.moshi.JsonClass
import it.unimi.dsi.fastutil.objects.ObjectArrayList
import me.selmero.medved.check.Check
import me.selmero.medved.check.impl.AimCheck
import org.bukkit.entity.Player

@JsonClass(generateAdapter = true)
class Entity(
    val name: String,
    val sus: Boolean = false,
    val frames: MutableList<Frame> = mutableListOf(),
    var flying: Int = 0,
    var x: Float = 0f,
    var y: Float = 0f,
    val player: Player? = null,
    val checks: ObjectArrayList<Check> = ObjectArrayList()
) {

    init {
        this.checks += AimCheck(this)
    }
}

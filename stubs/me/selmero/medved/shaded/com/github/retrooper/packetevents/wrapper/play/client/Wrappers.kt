// Stand-in for the packet library's wrappers: they decode the packet's bytes.
package me.selmero.medved.shaded.com.github.retrooper.packetevents.wrapper.play.client

import java.nio.ByteBuffer
import me.selmero.medved.shaded.com.github.retrooper.packetevents.event.PacketReceiveEvent
import me.selmero.medved.shaded.com.github.retrooper.packetevents.protocol.packettype.PacketType.Play.Client

class Location(val yaw: Float, val pitch: Float)

class WrapperPlayClientPlayerFlying(private val event: PacketReceiveEvent) {

    companion object {
        fun isFlying(type: Client) = type != Client.INTERACT_ENTITY
    }

    fun hasRotationChanged() =
        this.event.packetType == Client.PLAYER_ROTATION || this.event.packetType == Client.PLAYER_POSITION_AND_ROTATION

    val location: Location get() {
        val buffer = ByteBuffer.wrap(this.event.bytes)
        val at = if (this.event.packetType == Client.PLAYER_ROTATION) 0 else 24
        return Location(buffer.getFloat(at), buffer.getFloat(at + 4))
    }
}

class WrapperPlayClientInteractEntity(event: PacketReceiveEvent) {

    enum class InteractAction { INTERACT, ATTACK, INTERACT_AT }

    /**
     * Only the action is read, from the byte after the entity ID varint; the real wrapper also
     * reads the target and the hand.
     */
    val action = InteractAction.values()[event.bytes[event.bytes.indexOfFirst { it >= 0 } + 1].toInt()]
}

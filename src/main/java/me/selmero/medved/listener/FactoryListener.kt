/*
 * Turns incoming packets into check input for each registered entity. Flying packets increase the
 * entity's flying counter. When the rotation changed, each flying packet also gives every check a
 * Frame of yaw and pitch deltas from the last stored rotation. Attack interactions reset the
 * counter to zero. Packets from users with no entity in Registry are ignored.
 */
package me.selmero.medved.listener

import me.selmero.medved.base.Registry
import me.selmero.medved.base.entity.Frame
import me.selmero.medved.shaded.com.github.retrooper.packetevents.event.PacketListenerAbstract
import me.selmero.medved.shaded.com.github.retrooper.packetevents.event.PacketReceiveEvent
import me.selmero.medved.shaded.com.github.retrooper.packetevents.protocol.packettype.PacketType
import me.selmero.medved.shaded.com.github.retrooper.packetevents.wrapper.play.client.WrapperPlayClientInteractEntity
import me.selmero.medved.shaded.com.github.retrooper.packetevents.wrapper.play.client.WrapperPlayClientPlayerFlying

class FactoryListener: PacketListenerAbstract() {

    override fun onPacketReceive(event: PacketReceiveEvent) {
        val entity = Registry.entities[event.user.uuid] ?: return

        if (WrapperPlayClientPlayerFlying.isFlying(event.packetType)) {
            entity.flying++

            val wrapper = WrapperPlayClientPlayerFlying(event)

            if (wrapper.hasRotationChanged()) {
                val location = wrapper.location
                entity.checks.forEach {
                    // The deltas use x and y before they are updated below: a stored yaw of 90 and
                    // a new yaw of 95 give a yaw delta of 5.
                    it.onFrame(Frame(
                        location.yaw - entity.x,
                        location.pitch - entity.y
                    ))
                }

                entity.x = location.yaw
                entity.y = location.pitch
            }
        } else if (event.packetType == PacketType.Play.Client.INTERACT_ENTITY) {
            val wrapper = WrapperPlayClientInteractEntity(event)

            if (wrapper.action == WrapperPlayClientInteractEntity.InteractAction.ATTACK) {
                entity.flying = 0
            }
        }
    }
}

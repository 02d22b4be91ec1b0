/*
 * Keeps Registry.entities in step with connections: an Entity keyed by user UUID is added at login
 * and removed at disconnect.
 */
package me.selmero.medved.listener

import me.selmero.medved.base.Registry
import me.selmero.medved.base.entity.Entity
import me.selmero.medved.shaded.com.github.retrooper.packetevents.event.PacketListenerAbstract
import me.selmero.medved.shaded.com.github.retrooper.packetevents.event.UserDisconnectEvent
import me.selmero.medved.shaded.com.github.retrooper.packetevents.event.UserLoginEvent

import org.bukkit.Bukkit

class LoginListener: PacketListenerAbstract() {

    override fun onUserLogin(event: UserLoginEvent) {
        // If Bukkit has no player for the UUID, no entity is added, and FactoryListener then
        // ignores that user's packets.
        val player = Bukkit.getPlayer(event.user.uuid) ?: return
        Registry.entities[event.user.uuid] = Entity(
            event.user.name,
            player = player
        )
    }

    override fun onUserDisconnect(event: UserDisconnectEvent) {
        Registry.entities.remove(event.user.uuid)
    }
}

// Stand-in for the packet library's events.
package me.selmero.medved.shaded.com.github.retrooper.packetevents.event

import java.util.UUID
import me.selmero.medved.shaded.com.github.retrooper.packetevents.protocol.packettype.PacketType

class User(val uuid: UUID, val name: String)

class UserLoginEvent(val user: User)

class UserDisconnectEvent(val user: User)

class PacketReceiveEvent(val user: User, val packetType: PacketType.Play.Client, val bytes: ByteArray)

abstract class PacketListenerAbstract {

    open fun onUserLogin(event: UserLoginEvent) {}

    open fun onUserDisconnect(event: UserDisconnectEvent) {}

    open fun onPacketReceive(event: PacketReceiveEvent) {}
}

class EventManager {

    val listeners = mutableListOf<PacketListenerAbstract>()

    fun registerListeners(vararg listeners: PacketListenerAbstract) {
        this.listeners += listeners
    }

    /**
     * Listeners run in registration order here; the real library orders them by each listener's
     * priority.
     */
    fun callEvent(event: Any) = this.listeners.forEach {
        when (event) {
            is UserLoginEvent -> it.onUserLogin(event)
            is UserDisconnectEvent -> it.onUserDisconnect(event)
            is PacketReceiveEvent -> it.onPacketReceive(event)
        }
    }
}

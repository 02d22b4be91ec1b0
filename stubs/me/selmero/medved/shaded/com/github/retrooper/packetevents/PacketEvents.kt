// Stand-in for the packet library, in the package the plugin relocates it to.
package me.selmero.medved.shaded.com.github.retrooper.packetevents

import me.selmero.medved.shaded.com.github.retrooper.packetevents.event.EventManager
import org.bukkit.plugin.java.JavaPlugin

object PacketEvents {

    private var api: PacketEventsAPI? = null

    fun setAPI(api: PacketEventsAPI) {
        this.api = api
    }

    fun getAPI() = this.api!!
}

class PacketEventsAPI {

    val eventManager = EventManager()

    // Nothing to hook into: the host calls the event manager.
    fun load() {}

    fun init() {}

    fun terminate() {}
}

object SpigotPacketEventsBuilder {

    fun build(plugin: JavaPlugin) = PacketEventsAPI()
}

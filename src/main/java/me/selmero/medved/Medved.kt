/*
 * Plugin lifecycle hooks that wire everything together. onLoad publishes the instance and builds
 * and loads the packet API. onEnable writes the default config if it is absent, maps it, registers
 * the two packet listeners, starts the packet API and registers both commands. onDisable
 * terminates the packet API.
 */
package me.selmero.medved

import me.selmero.medved.base.config.Config
import me.selmero.medved.command.AlertsCommand
import me.selmero.medved.command.ReloadCommand
import me.selmero.medved.listener.FactoryListener
import me.selmero.medved.listener.LoginListener
import me.selmero.medved.shaded.com.github.retrooper.packetevents.PacketEvents
import me.selmero.medved.shaded.com.github.retrooper.packetevents.SpigotPacketEventsBuilder

import org.bukkit.plugin.java.JavaPlugin
import revxrsal.commands.bukkit.BukkitLamp

class Medved: JavaPlugin() {

    companion object {
        /**
         * Both are lateinit: plugin is set in onLoad and mappedConfig in onEnable, so reading
         * either one before then throws.
         */
        lateinit var plugin: Medved
        lateinit var mappedConfig: Config
    }

    override fun onLoad() {
        plugin = this
        PacketEvents.setAPI(SpigotPacketEventsBuilder.build(this))
        PacketEvents.getAPI().load()
    }

    override fun onEnable() {
        saveDefaultConfig()
        mappedConfig = Config(config)

        PacketEvents.getAPI().eventManager.registerListeners(LoginListener(), FactoryListener())
        PacketEvents.getAPI().init()

        BukkitLamp.builder(this).build().register(AlertsCommand(), ReloadCommand())
    }

    override fun onDisable() {
        PacketEvents.getAPI().terminate()
    }
}

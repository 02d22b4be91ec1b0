/*
 * Adds the /medved reload subcommand, which rereads the plugin config and replaces
 * Medved.mappedConfig with a new Config built from it.
 */
package me.selmero.medved.command

import me.selmero.medved.Medved
import me.selmero.medved.base.config.Config

import revxrsal.commands.annotation.Command
import revxrsal.commands.annotation.Subcommand
import revxrsal.commands.bukkit.actor.BukkitCommandActor
import revxrsal.commands.bukkit.annotation.CommandPermission

@Command("medved")
class ReloadCommand {

    @Subcommand("reload")
    @CommandPermission("medved.reload")
    fun reload(actor: BukkitCommandActor) {
        // Runs before the Config is built so that it wraps the reread values.
        Medved.plugin.reloadConfig()
        Medved.mappedConfig = Config(Medved.plugin.config).also {
            actor.reply("§7[§fMedved§7] Config has been reloaded")
        }
    }
}

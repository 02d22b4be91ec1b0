/*
 * Adds the /medved alerts subcommand, which toggles whether the calling player is in
 * Registry.enabledAlerts.
 */
package me.selmero.medved.command

import me.selmero.medved.base.Registry

import revxrsal.commands.annotation.Command
import revxrsal.commands.annotation.Subcommand
import revxrsal.commands.bukkit.actor.BukkitCommandActor
import revxrsal.commands.bukkit.annotation.CommandPermission
import revxrsal.commands.bukkit.exception.SenderNotPlayerException

@Command("medved")
class AlertsCommand {

    @Subcommand("alerts")
    @CommandPermission("medved.alerts")
    fun alerts(actor: BukkitCommandActor) {
        // A sender that is not a player gets SenderNotPlayerException.
        val player = actor.asPlayer() ?: throw SenderNotPlayerException()

        // remove returns true only if the player was present, so one call both checks and
        // disables.
        if (Registry.enabledAlerts.remove(player)) {
            actor.reply("§7[§fMedved§7] Alerts disabled")
        } else {
            Registry.enabledAlerts += player
            actor.reply("§7[§fMedved§7] Alerts enabled")
        }
    }
}

// Stand-in for the command library's actor: who typed the command.
package revxrsal.commands.bukkit.actor

import org.bukkit.command.CommandSender
import org.bukkit.entity.Player

class BukkitCommandActor(private val sender: CommandSender) {

    fun asPlayer() = this.sender as? Player

    fun reply(message: String) = this.sender.sendMessage(message)
}

// Stand-in for Bukkit's player.
package org.bukkit.entity

import java.util.UUID
import org.bukkit.command.CommandSender

class Player(name: String, val uniqueId: UUID): CommandSender(name) {

    /**
     * Only prints a message; unlike Bukkit, the player stays online and in Bukkit.players.
     */
    fun kickPlayer(message: String) = sendMessage("kicked: $message")
}

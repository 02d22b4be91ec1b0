// Stand-in for Bukkit's command sender: prints what it is told.
package org.bukkit.command

open class CommandSender(val name: String) {

    var op = false

    fun hasPermission(permission: String) = this.op

    fun sendMessage(message: String) = println("[${this.name}] ${message.replace(Regex("§."), "")}")
}

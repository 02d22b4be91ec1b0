// Stand-in for the command library's Bukkit builder.
package revxrsal.commands.bukkit

import java.lang.reflect.InvocationTargetException
import org.bukkit.Bukkit
import org.bukkit.plugin.java.JavaPlugin
import revxrsal.commands.annotation.Command
import revxrsal.commands.annotation.Subcommand
import revxrsal.commands.bukkit.actor.BukkitCommandActor
import revxrsal.commands.bukkit.annotation.CommandPermission
import revxrsal.commands.bukkit.exception.SenderNotPlayerException

object BukkitLamp {

    fun builder(plugin: JavaPlugin) = this

    fun build() = this

    // Puts each annotated method into the host's command map as "command subcommand".
    fun register(vararg commands: Any) = commands.forEach { command ->
        val name = command.javaClass.getAnnotation(Command::class.java).value[0]
        // Only the first alias of each annotation is registered, and methods receive only the
        // actor. Lamp, by contrast, registers every alias and parses arguments.
        for (method in command.javaClass.methods) {
            val subcommand = method.getAnnotation(Subcommand::class.java) ?: continue
            val permission = method.getAnnotation(CommandPermission::class.java)?.value
            Bukkit.commands["$name ${subcommand.value[0]}"] = { sender ->
                if (permission != null && !sender.hasPermission(permission)) {
                    sender.sendMessage("You don't have permission $permission.")
                } else try {
                    method.invoke(command, BukkitCommandActor(sender))
                } catch (e: InvocationTargetException) {
                    if (e.cause !is SenderNotPlayerException) throw e
                    sender.sendMessage("You must be a player to use this command.")
                }
            }
        }
    }
}

// Stand-in for the command library's permission annotation.
package revxrsal.commands.bukkit.annotation

annotation class CommandPermission(val value: String)

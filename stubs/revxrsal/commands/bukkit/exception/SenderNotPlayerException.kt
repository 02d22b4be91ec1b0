// Stand-in for the command library's exception.
package revxrsal.commands.bukkit.exception

class SenderNotPlayerException: RuntimeException()

// Stand-in for the command library's annotations.
package revxrsal.commands.annotation

annotation class Command(vararg val value: String)

annotation class Subcommand(vararg val value: String)

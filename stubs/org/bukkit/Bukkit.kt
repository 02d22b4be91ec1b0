// Stand-in for the Bukkit server, with the host's main: loads the plugin, then plays typed lines.
@file:JvmName("Host")

package org.bukkit

import java.nio.ByteBuffer
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import me.selmero.medved.shaded.com.github.retrooper.packetevents.PacketEvents
import me.selmero.medved.shaded.com.github.retrooper.packetevents.event.*
import me.selmero.medved.shaded.com.github.retrooper.packetevents.protocol.packettype.PacketType.Play.Client
import org.bukkit.command.CommandSender
import org.bukkit.entity.Player
import org.bukkit.plugin.java.JavaPlugin
import org.yaml.snakeyaml.Yaml

object Bukkit {

    val players = ConcurrentHashMap<UUID, Player>()
    val commands = HashMap<String, (CommandSender) -> Unit>()

    fun getPlayer(uuid: UUID) = this.players[uuid]

    /**
     * Looks up the whole line as one key, so extra arguments, other spacing or other case give
     * Unknown command. Bukkit, by contrast, matches the first word as the command and passes the
     * rest as arguments.
     */
    fun dispatchCommand(sender: CommandSender, line: String) =
        this.commands[line]?.invoke(sender) ?: sender.sendMessage("Unknown command.")
}

fun main() {
    val description = Yaml().load<Map<String, String>>(ClassLoader.getSystemResourceAsStream("plugin.yml"))
    val plugin = Class.forName(description["main"]).getConstructor().newInstance() as JavaPlugin
    plugin.name = description["name"]!!
    plugin.onLoad()
    plugin.onEnable()

    val console = CommandSender("Console").apply { op = true }
    val events = PacketEvents.getAPI().eventManager
    for (line in System.`in`.bufferedReader().lineSequence().takeWhile { it != "stop" }) {
        val words = line.split(' ')
        val name = if (": /" in line) line.substringBefore(':') else words.getOrElse(1) { "" }
        val uuid = UUID.nameUUIDFromBytes(name.toByteArray())
        val player = Bukkit.getPlayer(uuid)
        val packet = { type: Client, bytes: ByteArray ->
            player?.let { events.callEvent(PacketReceiveEvent(User(uuid, name), type, bytes)) }
        }
        when (words[0]) {
            "join" -> {
                Bukkit.players[uuid] = Player(name, uuid)
                events.callEvent(UserLoginEvent(User(uuid, name)))
            }
            "op" -> player?.op = true
            "look" -> packet(Client.PLAYER_ROTATION,
                ByteBuffer.allocate(9).putFloat(words[2].toFloat()).putFloat(words[3].toFloat()).array())
            "move" -> packet(Client.PLAYER_POSITION, ByteArray(25))
            "attack" -> packet(Client.INTERACT_ENTITY, byteArrayOf(0, 1))
            "quit" -> Bukkit.players.remove(uuid)?.let { events.callEvent(UserDisconnectEvent(User(uuid, name))) }
            "sleep" -> Thread.sleep(words[1].toLong() * 1000)
            else -> Bukkit.dispatchCommand(if (": /" in line) player ?: continue else console, line.substringAfter('/'))
        }
    }
    plugin.onDisable()
}

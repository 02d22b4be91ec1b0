/*
 * End-to-end tests that run the stub host's main over typed lines, capture stdout and compare what
 * the plugin printed or stored. Each host call loads a fresh plugin and packet API, but Registry
 * and Bukkit are singletons, so entities, players and commands carry over between runs in the same
 * JVM. The model test also starts the stub model server on a free port and points the config at
 * it.
 */
package me.selmero.medved

import com.squareup.moshi.*
import java.io.*
import java.net.ServerSocket
import java.util.UUID
import kotlin.time.Duration.Companion.milliseconds
import me.selmero.medved.base.Registry
import me.selmero.medved.base.entity.*
import me.selmero.medved.check.Check
import me.selmero.medved.shaded.com.github.retrooper.packetevents.PacketEvents
import org.bukkit.Bukkit
import org.bukkit.entity.Player
import org.junit.jupiter.api.*
import org.junit.jupiter.api.Assertions.assertEquals

class MedvedTest {

    /**
     * Same name-based UUID that the host derives from "Steve", so Registry lookups with this key
     * find the joined player.
     */
    private val steve = UUID.nameUUIDFromBytes("Steve".toByteArray())

    /**
     * Swaps System.out for a buffer while run executes and restores it even if run throws.
     * dropLast removes the empty string that lines() leaves after the final newline; empty output
     * gives an empty list.
     */
    private fun output(run: () -> Unit): List<String> {
        val out = ByteArrayOutputStream()
        val stdout = System.out
        System.setOut(PrintStream(out, true))
        try { run() } finally { System.setOut(stdout) }
        return out.toString().lines().dropLast(1)
    }

    // The host stand-in as the README starts it, with these lines typed in.
    private fun host(vararg lines: String) = output {
        // main reads System.in until EOF or a stop line, so the joined lines form the whole
        // console session.
        System.setIn(lines.joinToString("\n").byteInputStream())
        org.bukkit.main()
    }

    // 600 rotations in combat, an attack before every 20.
    private fun combat(name: String, yaw: (Int) -> Int) =
        Array(600) { (if (it % 20 == 0) "attack $name\n" else "") + "look $name ${yaw(it)} 0" }

    @Test
    fun `starts with its listeners and commands, and tracks who is online`() {
        host("join Steve")
        // The listeners are still visible after host returns because the stub's terminate does
        // nothing.
        assertEquals(listOf("LoginListener", "FactoryListener"),
            PacketEvents.getAPI().eventManager.listeners.map { it.javaClass.simpleName })
        // Keys are "command subcommand", as the stub command builder registers them.
        assertEquals(setOf("medved alerts", "medved reload"), Bukkit.commands.keys)
        assertEquals("Steve", Registry.entities[steve]!!.name)
        // A second run: quit only fires the disconnect event because Bukkit.players still holds
        // Steve from the first run.
        host("quit Steve")
        assertEquals(null, Registry.entities[steve])
    }

    @Test
    fun `frames hold rotation changes within 20 movement packets of an attack`() {
        // The flying packets after the attack are two looks and 17 moves, 19 in all. So look 95 is
        // the 20th and is kept, while look 100 is the 21st and is dropped. Look 100 still becomes
        // the base for 101, which gives (1, 0). The first frame is measured from the starting
        // rotation (0, 0).
        host("join Steve", "attack Steve", "look Steve 85 0", "look Steve 90 2", *Array(17) { "move Steve" },
            "look Steve 95 0", "look Steve 100 0", "attack Steve", "look Steve 101 0")
        assertEquals(listOf(Frame(85f, 0f), Frame(5f, 2f), Frame(5f, -2f), Frame(1f, 0f)), Registry.entities[steve]!!.frames)
    }

    @Test
    fun `alerts toggle for a permitted player only, and reload re-reads the config`() {
        // Admin, once op, toggles twice. Steve fails because the stub's hasPermission only checks
        // op. The last line has no ": /", so the console sends it and receives the player-only
        // message.
        assertEquals(listOf("[Admin] [Medved] Alerts enabled", "[Admin] [Medved] Alerts disabled",
            "[Steve] You don't have permission medved.alerts.", "[Console] You must be a player to use this command."),
            host("join Admin", "op Admin", "Admin: /medved alerts", "Admin: /medved alerts", "join Steve",
                "Steve: /medved alerts", "medved alerts"))
        // Overwrites the config saved by earlier runs; the reload command is dispatched directly
        // through the commands still registered in Bukkit.
        File("plugins/Medved/config.yml").writeText("model-url: http://127.0.0.1:1/")
        // Any op sender passes the permission check, so a new Player object works even though it
        // is not in Bukkit.players.
        Bukkit.dispatchCommand(Player("Admin", steve).apply { op = true }, "medved reload")
        assertEquals("http://127.0.0.1:1/", Medved.mappedConfig.modelUrl)
    }

    @Test
    fun `the model server rewards varied aim, not below 0, and alerts then kicks for regular aim`() {
        // Binding port 0 yields a free port; the socket is closed at once so the model server can
        // bind it.
        val port = ServerSocket(0).use { it.localPort }
        // The server keeps running on its own threads after main returns, answering the plugin's
        // POSTs for the rest of the test.
        model.main(arrayOf("$port"))
        File("plugins/Medved").mkdirs()
        File("plugins/Medved/config.yml").writeText("model-url: http://127.0.0.1:$port/")
        // With yaw it, every look turns by 1, so the frames repeat and the stub server reports sus
        // for each regular round.
        val regular = combat("Steve") { it }
        // Yaw it * it % 360 changes by a varying step, so the first round is rewarded; at a score
        // of 0 the reward cannot go lower, and the first failure shows x1.0. The sleeps let each
        // async reply arrive before the next round, and the second failure reaches the limit and
        // kicks Steve.
        val lines = host("join Admin", "op Admin", "Admin: /medved alerts", "join Steve", *combat("Steve") { it * it % 360 },
            "sleep 3", *regular, "sleep 3", *regular, "sleep 3", "Admin: /medved alerts")
        assertEquals(listOf("[Admin] [Medved] Steve failed Aim (x1.0)", "[Admin] [Medved] Steve failed Aim (x2.0)",
            "[Steve] kicked: [Medved] You failed Aim"), lines.filter { "Aim" in it })
    }

    @Test
    fun `violations start again from 0 after the expiry`() {
        val player = Player("Steve", steve)
        // An anonymous subclass with an empty onFrame tests Check directly; with max 2 and the
        // score reset in between, no kick happens.
        val check = object: Check(Entity("Steve", player = player), "Test", 100.milliseconds, 2f) {
            override fun onFrame(frame: Frame) {}
        }
        // Added only around the two alerts and then removed, so the later runs send no extra
        // messages.
        Registry.enabledAlerts += player
        val lines = output { check.alert(1f); Thread.sleep(200); check.alert(1f) }
        Registry.enabledAlerts -= player
        // takeLast(6) keeps only the "(xN.N)" suffix of each alert message.
        assertEquals(listOf("(x1.0)", "(x1.0)"), lines.map { it.takeLast(6) })
    }

    @Test
    fun `entities go to JSON and back, with defaults and required fields`() {
        // No Kotlin reflection factory is added, so this relies on the adapter generated from
        // @JsonClass.
        val adapter = Moshi.Builder().build().adapter(Entity::class.java)
        val entity = adapter.fromJson(adapter.toJson(Entity("Steve", true, mutableListOf(Frame(1f, 2f)))))!!
        // Fields that are absent take their constructor defaults.
        val bare = adapter.fromJson("""{"name": "Bob"}""")!!
        assertEquals(listOf("Steve", true, listOf(Frame(1f, 2f)), false, listOf<Frame>()),
            listOf(entity.name, entity.sus, entity.frames, bare.sus, bare.frames))
        // A missing name, or a frame that lacks a field, makes the adapter throw
        // JsonDataException.
        assertThrows<JsonDataException> { adapter.fromJson("""{"sus": true}""") }
        assertThrows<JsonDataException> { adapter.fromJson("""{"name": "Bob", "frames": [{"y": 1}]}""") }
    }
}

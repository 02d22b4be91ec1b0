// Stand-in for Bukkit's plugin base class.
package org.bukkit.plugin.java

import java.io.File
import java.nio.file.Files
import java.util.logging.Logger
import org.bukkit.configuration.file.FileConfiguration

abstract class JavaPlugin {

    lateinit var name: String
    val logger: Logger get() = Logger.getLogger(this.name)
    private val file get() = File("plugins/${this.name}/config.yml")
    private var loaded: FileConfiguration? = null
    val config get() = this.loaded ?: reloadConfig()

    open fun onLoad() {}
    open fun onEnable() {}
    open fun onDisable() {}

    /**
     * Unlike Bukkit, the jar's config.yml is not attached as defaults.
     */
    fun reloadConfig() = FileConfiguration(this.file).also { this.loaded = it }

    fun saveDefaultConfig() {
        if (!this.file.exists()) {
            this.file.parentFile.mkdirs()
            javaClass.getResourceAsStream("/config.yml")!!.use { Files.copy(it, this.file.toPath()) }
        }
    }
}

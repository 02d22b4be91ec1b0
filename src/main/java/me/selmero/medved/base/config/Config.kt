/*
 * Maps config values; a missing model-url falls back to a local address.
 */
package me.selmero.medved.base.config

import org.bukkit.configuration.file.FileConfiguration

class Config(config: FileConfiguration) {

    val modelUrl = config.getString("model-url") ?: "http://127.0.0.1:8000/"
}

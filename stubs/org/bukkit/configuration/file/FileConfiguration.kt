// Stand-in for Bukkit's YAML configuration.
package org.bukkit.configuration.file

import java.io.File
import org.yaml.snakeyaml.Yaml

class FileConfiguration(file: File) {

    private val values: Map<String, Any> = file.takeIf { it.exists() }?.reader()?.use { Yaml().load(it) } ?: emptyMap()

    /**
     * Only top-level keys are found; Bukkit resolves dotted paths as nested sections.
     */
    fun getString(path: String) = this.values[path]?.toString()
}

/*
 * Holds shared state in concurrent collections: the tracked entities keyed by UUID, and the
 * players that every Check alert is messaged to.
 */
package me.selmero.medved.base

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

import me.selmero.medved.base.entity.Entity
import org.bukkit.entity.Player

object Registry {

    val entities = ConcurrentHashMap<UUID, Entity>()

    val enabledAlerts: MutableSet<Player> = ConcurrentHashMap.newKeySet()
}

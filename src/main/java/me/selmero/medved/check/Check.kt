/*
 * Base for scored per-entity checks: subclasses receive frames through onFrame and call alert or
 * reward, both synchronized on the check. alert messages each player in Registry.enabledAlerts
 * with the running score and kicks the entity's player once the score reaches max. reward lowers
 * the score but never below 0.
 */
package me.selmero.medved.check

import kotlin.time.Duration
import kotlin.time.TimeSource

import me.selmero.medved.base.Registry
import me.selmero.medved.base.entity.Entity
import me.selmero.medved.base.entity.Frame

abstract class Check(private val entity: Entity, val name: String, private val expiry: Duration, private val max: Float) {

    private var violations = 0f
    private var lastAlert = TimeSource.Monotonic.markNow()

    abstract fun onFrame(frame: Frame)

    @Synchronized
    fun alert(amount: Float) {
        // lastAlert starts at construction; with an expiry of 100 ms, two alerts 200 ms apart each
        // show x1.0 because the score restarts before the second is added.
        if (this.lastAlert.elapsedNow() > this.expiry) {
            this.violations = 0f
        }
        this.lastAlert = TimeSource.Monotonic.markNow()
        this.violations += amount

        Registry.enabledAlerts.forEach {
            it.sendMessage("§7[§fMedved§7] §f${this.entity.name} §7failed §f${this.name} §7(§fx${this.violations}§7)")
        }
        if (this.violations >= this.max) {
            this.entity.player?.kickPlayer("§7[§fMedved§7] §fYou failed §f${this.name}")
        }
    }

    @Synchronized
    fun reward(amount: Float) {
        this.violations = (this.violations - amount).coerceAtLeast(0f)
    }
}

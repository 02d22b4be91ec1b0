/*
 * Collects rotation frames for an entity while its flying counter is at most 20, which
 * FactoryListener resets on each attack. At 600 frames it calls ModelService.test, alerting when
 * the result's bool is true and rewarding otherwise.
 */
package me.selmero.medved.check.impl

import kotlin.time.DurationUnit
import kotlin.time.toDuration

import me.selmero.medved.base.entity.Entity
import me.selmero.medved.base.entity.Frame
import me.selmero.medved.base.model.ModelService
import me.selmero.medved.check.Check

class AimCheck(private val entity: Entity): Check(entity, "Aim", 5.toDuration(DurationUnit.MINUTES), 2.0f) {

    override fun onFrame(frame: Frame) {
        if (this.entity.flying <= 20) {
            this.entity.frames += frame

            if (this.entity.frames.size == 600) {
                ModelService.test(entity) {
                    if (it.bool) {
                        alert(1.0f)
                    } else {
                        reward(1.0f)
                    }
                }
                // Clears the buffer so the next batch of 600 starts empty.
                this.entity.frames.clear()
            }
        }
    }
}

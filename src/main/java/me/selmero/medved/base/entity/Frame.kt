/*
 * Holds a pair of float coordinates, and the annotation asks Moshi to generate a JSON adapter for
 * it.
 */
package me.selmero.medved.base.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Frame(val x: Float, val y: Float)

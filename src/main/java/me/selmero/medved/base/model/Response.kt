/*
 * Reply body from the model server, with one boolean field named bool.
 */
package me.selmero.medved.base.model

data class Response(val bool: Boolean)

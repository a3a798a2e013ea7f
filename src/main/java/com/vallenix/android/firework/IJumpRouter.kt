/*
 * Single-method interface: implementers perform their jump when jump is called.
 */
package com.vallenix.android.firework

interface IJumpRouter {
    fun jump()
}

/*
 * Supplies the uri host that a router matches against.
 */
package com.vallenix.android.solar.router

interface IHost {
    fun host(): String
}

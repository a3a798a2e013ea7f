/*
 * Supplies the uri scheme that a router matches against.
 */
package com.vallenix.android.solar.router

interface IScheme {
    fun scheme(): String
}

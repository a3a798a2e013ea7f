/*
 * Contract for deferred startup work: one argument-free run method with no result.
 */
package com.cytavel.android.odin.startup

interface IDelayInitTask {
    fun run()
}

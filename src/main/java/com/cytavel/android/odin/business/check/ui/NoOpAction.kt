/*
 * A shared no-argument callback whose invoke does nothing, for places that need a handler.
 */
package com.cytavel.android.odin.business.check.ui

internal object NoOpAction : () -> Unit {
    override fun invoke() {}
}

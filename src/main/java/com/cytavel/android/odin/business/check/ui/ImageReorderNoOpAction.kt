/*
 * An action that does nothing when invoked and returns Unit.
 */
package com.cytavel.android.odin.business.check.ui

private object ImageReorderNoOpAction : () -> Unit {
    override fun invoke() = Unit
}

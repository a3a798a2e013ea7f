/*
 * A callback with no effect; invoking it only returns Unit.
 */
package com.cytavel.android.odin.business.check.ui

private object StorageDisabledNoOp : () -> Unit {
    override fun invoke() = Unit
}

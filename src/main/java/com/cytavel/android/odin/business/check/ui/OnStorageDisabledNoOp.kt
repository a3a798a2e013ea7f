/*
 * Storage-disabled callback with an empty body; invoking it changes nothing.
 */
package com.cytavel.android.odin.business.check.ui

object OnStorageDisabledNoOp {
    operator fun invoke() {
    }
}

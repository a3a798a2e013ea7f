/*
 * Click callback with an empty body, so invoking it has no effect.
 */
package com.cytavel.android.odin.business.check.ui

object ImageReorderNoOpClick {
    operator fun invoke() {
    }
}

/*
 * Capture modes that decide which logic object handles camera actions.
 */
package com.cytavel.android.odin.business.check.viewmodel

enum class CheckType {
    SINGLE,
    MULTI
}

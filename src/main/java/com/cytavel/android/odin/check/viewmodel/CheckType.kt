/*
 * Marks a check as SINGLE or MULTI; no behaviour is attached here.
 */
package com.cytavel.android.odin.check.viewmodel

enum class CheckType {
    SINGLE,

    MULTI,
}

/*
 * State values an IStateView can display: loading, empty, error.
 */
package com.cytavel.android.solar.next.core.utils

enum class OdinStateType {
    LOADING,
    EMPTY,
    ERROR
}

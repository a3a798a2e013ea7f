/*
 * View contract for showing loading, empty or error states.
 */
package com.cytavel.android.solar.next.core.utils

interface IStateView {
    fun setStateText(text: String)

    fun setState(state: OdinStateType)

    fun setBackIcon(visible: Boolean)
}

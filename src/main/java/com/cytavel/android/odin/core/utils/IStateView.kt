/*
 * Lets a view show an OdinStateType with text and a back icon.
 */
package com.cytavel.android.odin.core.utils

// 公用状态管理接口
interface IStateView {

    fun setState(state: OdinStateType)

    fun setStateText(text: String)

    fun setBackIcon(visible: Boolean)

}

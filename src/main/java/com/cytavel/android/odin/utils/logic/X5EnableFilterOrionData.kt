/*
 * Holds a list of X5 enable filter rules, empty by default.
 */
package com.cytavel.android.odin.utils.logic

import com.bramenia.android.vgo.data.BaseData

class X5EnableFilterOrionData(
    val items: List<X5EnableFilterVO> = emptyList(),
) : BaseData()

/*
 * count defaults to 1; callback and trigger come from BaseBean.
 */
package com.bramenia.android.vgo.basewebapi.webapi.bean

data class ChooseImageBean(val count: Int = 1) : BaseBean()

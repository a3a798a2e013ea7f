/*
 * questionId is nullable and defaults to null; the rest comes from BaseBean.
 */
package com.bramenia.android.vgo.basewebapi.webapi.bean

data class TakePhotoBean(val questionId: String? = null) : BaseBean()

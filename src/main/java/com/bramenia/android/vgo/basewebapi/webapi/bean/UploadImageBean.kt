/*
 * Same fields as the common UploadImageBean, but it extends BaseBean.
 */
package com.bramenia.android.vgo.basewebapi.webapi.bean

data class UploadImageBean(
    val localPath: String = "",
    val isShowProgressTips: Boolean = false
) : BaseBean()

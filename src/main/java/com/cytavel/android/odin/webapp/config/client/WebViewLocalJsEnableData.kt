/*
 * Remote config payload whose enable flag turns local script serving on.
 */
package com.cytavel.android.odin.webapp.config.client

import com.cytavel.kudos.annotations.Kudos
import com.bramenia.android.vgo.data.BaseData

@Kudos
data class WebViewLocalJsEnableData(
    val enable: Boolean
) : BaseData()

/*
 * Data holder pairing arbitrary content with a start time, an end time and an id.
 */
package com.cytavel.android.vgo.webview.commands.utils

import com.bramenia.android.vgo.data.BaseData

class OrionSourceData(val content: Any, val startTime: Long, val endTime: Long, val id: Long) :
    BaseData()

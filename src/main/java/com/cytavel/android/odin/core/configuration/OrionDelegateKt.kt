@file:JvmName("OrionDelegateKt")

package com.cytavel.android.odin.core.configuration

/**
 * 刷新原始数据 topic
 */
const val EVENT_REFRESH_ORIGIN_DATA = "event_refresh_origin_data"

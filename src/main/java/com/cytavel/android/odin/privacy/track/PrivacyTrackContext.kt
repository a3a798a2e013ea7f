/*
 * Holds one application Context for the process. init stores only the first one and ignores later
 * calls, and get returns null before init.
 */
package com.cytavel.android.odin.privacy.track

import android.content.Context

/**
 * 全局上下文持有器
 */
object PrivacyTrackContext {

    @Volatile
    private var appContext: Context? = null

    /**
     * 初始化，仅在首次调用时保存 applicationContext
     */
    @JvmStatic
    fun init(context: Context) {
        if (appContext == null) {
            appContext = context.applicationContext
        }
    }

    @JvmStatic
    fun get(): Context? = appContext
}

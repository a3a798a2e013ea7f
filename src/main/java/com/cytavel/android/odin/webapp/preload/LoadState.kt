/*
 * Tracks a preloaded page's progress: started, succeeded or failed.
 */
package com.cytavel.android.odin.webapp.preload

enum class LoadState {
    /** 开始 */
    LoadStart,

    /** 加载成功 */
    LoadSuccess,

    /** 加载失败 */
    LoadFail
}

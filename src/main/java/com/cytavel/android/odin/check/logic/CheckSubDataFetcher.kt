/*
 * An asynchronous typed fetch that reports success or failure and can be cancelled.
 */
package com.cytavel.android.odin.check.logic

interface CheckSubDataFetcher<T> {
    /**
     * onSuccess和onFailed只有一个被调用
     * onFailed必须都实现，否则 UI 可能不更新
     */
    fun startFetch(onSuccess: (T) -> Unit, onFailed: () -> Unit)
    fun cancel()
}

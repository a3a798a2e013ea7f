/*
 * Receives a command's result, either an untyped error value or typed success data.
 */
package com.cytavel.android.vgo.webview.commands

interface IVgoWebCommandCallback<CallbackBean> {

    fun onError(error: Any?)

    fun onSuccess(data: CallbackBean)
}

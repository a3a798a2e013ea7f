/*
 * Contract for named web commands: execute gets a nullable bean and a typed callback.
 */
package com.cytavel.android.vgo.webview.commands

import androidx.annotation.Keep

@Keep
interface IVgoWebAppCommand<ExecuteBean, CallbackBean> {
    fun name(): String
    fun execute(bean: ExecuteBean?, callback: IVgoWebCommandCallback<CallbackBean>)
}

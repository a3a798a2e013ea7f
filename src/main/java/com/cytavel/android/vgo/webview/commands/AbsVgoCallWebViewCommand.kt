/*
 * Base for web commands whose final execute ignores the bean and only saves the callback in the
 * callback property, invoking nothing.
 */
package com.cytavel.android.vgo.webview.commands

/**
 * 调用 callback 的协议
 */
abstract class AbsVgoCallWebViewCommand<ExecuteBean, CallbackBean> : IVgoWebAppCommand<ExecuteBean, CallbackBean> {
    var callback: IVgoWebCommandCallback<CallbackBean>? = null

    final override fun execute(bean: ExecuteBean?, callback: IVgoWebCommandCallback<CallbackBean>) {
        this.callback = callback
    }
}

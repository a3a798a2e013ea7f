/*
 * Handles vgo_requestConfig without ever calling the callback: null data returns quietly, and any
 * non-null payload throws NullPointerException.
 */
package com.cytavel.android.vgo.webview.commands

class VgoRequestConfigCommand: IVgoWebAppCommand<VgoRequestConfigBean, String> {
    override fun name(): String = "vgo_requestConfig"

    override fun execute(data: VgoRequestConfigBean?, callback: IVgoWebCommandCallback<String>) {
        if (data != null) {
            throw NullPointerException()
        }
    }
}

/*
 * Web command named vgo_getFireworkConfig; a non-null bean makes execute throw
 * NullPointerException, and a null one returns with no answer.
 */
package com.cytavel.android.vgo.webview.commands

class VgoGetFireworkConfigCommand : IVgoWebAppCommand<VgoGetFireworkConfigBean, Any?> {
    override fun name() = "vgo_getFireworkConfig"

    override fun execute(bean: VgoGetFireworkConfigBean?, callback: IVgoWebCommandCallback<Any?>) {
        if (bean != null) {
            throw NullPointerException()
        }
    }
}

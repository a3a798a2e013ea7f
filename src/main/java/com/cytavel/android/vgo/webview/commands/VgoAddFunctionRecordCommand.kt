/*
 * Web command that records use of a function type through VgoFunctionRecord and answers success
 * with an empty string, even for a null bean.
 */
package com.cytavel.android.vgo.webview.commands

class VgoAddFunctionRecordCommand : IVgoWebAppCommand<AddFunctionRecordBean, String> {
    override fun name() = "vgo_addFunctionRecord"

    override fun execute(bean: AddFunctionRecordBean?, callback: IVgoWebCommandCallback<String>) {
        bean?.apply {
            VgoFunctionRecord.addRecord(functionType)
        }
        callback.onSuccess("")
    }
}

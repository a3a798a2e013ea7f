/*
 * Command registered under vgo_imagePicker that takes a VgoImagePickerRequestBean; with null data
 * it returns without calling the callback.
 */
package com.cytavel.android.vgo.webview.commands

/**
 * vgo_imagePicker标准JSBridgeAPI
 */
class VgoImagePickerCommand : IVgoWebAppCommand<VgoImagePickerRequestBean, Any> {
    override fun name() = "vgo_imagePicker"

    override fun execute(data: VgoImagePickerRequestBean?, callback: IVgoWebCommandCallback<Any>) {
        data?.let {
            throw NullPointerException()
        }
    }

}

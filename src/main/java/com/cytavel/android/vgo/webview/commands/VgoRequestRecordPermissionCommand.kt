/*
 * Handles vgo_requestMicrophonePermission without ever calling the callback: null data returns
 * quietly, and any non-null payload throws NullPointerException.
 */
package com.cytavel.android.vgo.webview.commands

class VgoRequestRecordPermissionCommand: IVgoWebAppCommand<VgoRequestRecordPermissionBean, String> {
    override fun name(): String = "vgo_requestMicrophonePermission"

    override fun execute(data: VgoRequestRecordPermissionBean?, callback: IVgoWebCommandCallback<String>) {
        if (data != null) {
            throw NullPointerException()
        }
    }
}

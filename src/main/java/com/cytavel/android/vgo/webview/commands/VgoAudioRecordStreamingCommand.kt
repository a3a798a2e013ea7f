/*
 * Web command named vgo_audioRecordStreaming; execute throws NullPointerException for any non-null
 * bean and returns without answering for a null one.
 */
package com.cytavel.android.vgo.webview.commands

class VgoAudioRecordStreamingCommand : IVgoWebAppCommand<VgoAudioRecordStreamingBean, Any?> {
    override fun name() = "vgo_audioRecordStreaming"

    override fun execute(bean: VgoAudioRecordStreamingBean?, callback: IVgoWebCommandCallback<Any?>) {
        if (bean != null) {
            throw NullPointerException()
        }
    }
}

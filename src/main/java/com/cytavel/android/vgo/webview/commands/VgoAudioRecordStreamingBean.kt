/*
 * Request bean for streaming audio recording: method picks between getting data and stopping, with
 * aac encoding and echo cancellation off by default.
 */
package com.cytavel.android.vgo.webview.commands

import com.bramenia.android.vgo.data.BaseData

class VgoAudioRecordStreamingBean(
    /**
     * 请求类型
     * 0，获取录音数据
     * 1，停止录音
     */
    val method: Int,
    /**
     * 是否开启 aac 编码
     */
    val aacEncode: Boolean = false,

    /**
     * 是否开启回声消除
     */
    val aec: Boolean = false,

    /**
     * 被标记为pcm音频分片单元的时长，单位为毫秒，由webview配置
     */
    val pcmAudioFragmentDuration: Int?,
) : BaseData() {
    companion object {
        /**
         * Allowed values of method.
         */
        const val REQ_GET = 0
        const val REQ_STOP = 1

        /**
         * Error codes for this request.
         */
        const val ERROR_NO_PERMISSION = 1
        const val ERROR_INTERNAL = 2
    }
}

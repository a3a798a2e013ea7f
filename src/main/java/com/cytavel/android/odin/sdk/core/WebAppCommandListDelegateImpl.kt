/*
 * Supplies the web-app bridge with four extra commands for camera capture, speech recognition, the
 * speech dialog and a microphone-permission check. Each call to getCommands builds a new list with
 * new command instances.
 */
package com.cytavel.android.odin.sdk.core

import com.cytavel.android.odin.check.command.CustomStyleCameraCommand
import com.cytavel.android.odin.speech.HasMicrophonePermissionCommand
import com.cytavel.android.odin.speech.ShowInspireSpeechDialogCommand
import com.cytavel.android.odin.speech.ShowSpeechRecognitionCommand
import com.cytavel.android.solar.next.core.OdinProductImpl
import com.cytavel.android.solar.next.webapp.bridge.WebAppCommand
import com.cytavel.android.solar.next.webapp.bridge.WebAppCommandListDelegate
import com.bramenia.android.leo.service.api.ServiceImpl

@ServiceImpl
class WebAppCommandListDelegateImpl : WebAppCommandListDelegate, OdinProductImpl {
    /**
     * Adding a command to the bridge means adding its instance to this list.
     */
    override fun getCommands(): List<WebAppCommand> = listOf(
        CustomStyleCameraCommand(),
        ShowSpeechRecognitionCommand(),
        ShowInspireSpeechDialogCommand(),
        HasMicrophonePermissionCommand()
    )
}

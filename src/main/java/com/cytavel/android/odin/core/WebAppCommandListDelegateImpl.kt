/*
 * Supplies the web app bridge with this app's list of WebAppCommand instances, and is registered
 * as a service through @ServiceImpl in both the host and product roles.
 */
package com.cytavel.android.odin.core

import com.cytavel.android.odin.business.rating.OdinShowInAppScoringIfNeededCommand
import com.cytavel.android.odin.check.command.CustomStyleCameraCommand
import com.cytavel.android.odin.speech.HasMicrophonePermissionCommand
import com.cytavel.android.odin.speech.ShowInspireSpeechDialogCommand
import com.cytavel.android.odin.speech.ShowSpeechRecognitionCommand
import com.cytavel.android.odin.utils.logic.MakePhoneCallCommand
import com.cytavel.android.odin.utils.logic.OdinRegisterOutCommand
import com.cytavel.android.solar.next.core.OdinHostImpl
import com.cytavel.android.solar.next.core.OdinProductImpl
import com.cytavel.android.solar.next.webapp.bridge.WebAppCommand
import com.cytavel.android.solar.next.webapp.bridge.WebAppCommandListDelegate
import com.bramenia.android.leo.service.api.ServiceImpl

@ServiceImpl
class WebAppCommandListDelegateImpl : WebAppCommandListDelegate, OdinHostImpl, OdinProductImpl {

    /**
     * Each call builds new command instances instead of reusing a shared list, so every caller
     * gets its own objects. The order of the list is the order in which the commands are handed to
     * the bridge.
     */
    override fun getCommands(): List<WebAppCommand> {
        return listOf(
            CustomStyleCameraCommand(),
            ShowSpeechRecognitionCommand(),
            ShowInspireSpeechDialogCommand(),
            HasMicrophonePermissionCommand(),
            OdinShowInAppScoringIfNeededCommand(),
            OdinRegisterOutCommand(),
            MakePhoneCallCommand(),
        )
    }
}

/*
 * Logs analytics events for the user's choices on microphone permission prompts. The type fixed at
 * construction decides which event class each value is cast to. requestPermission binds type 1 to
 * the dialog-click channel and type 0 to the disabled-click channel, so each cast matches its
 * channel. Events for other permissions are ignored, and the page path comes from the shared
 * currentPageName.
 */
package com.cytavel.android.odin.speech

import android.Manifest
import androidx.lifecycle.Observer
import com.cytavel.android.odin.speech.frog.SpeechRecognitionFrog
import com.cytavel.android.solar.next.core.utils.PermissionDialogClickEvent
import com.cytavel.android.solar.next.core.utils.PermissionDisabledClickEvent

internal class PermissionClickObserver(val type: Int) : Observer<Any> {
    override fun onChanged(value: Any) {
        // Any type other than 0 or 1 logs nothing.
        when (type) {
            // Permission dialog choice: func is "2" when allowed and "1" otherwise.
            1 -> {
                value as PermissionDialogClickEvent
                if (value.permission == Manifest.permission.RECORD_AUDIO) {
                    SpeechRecognitionFrog()
                        .extra("func", if (value.isAllowed) "2" else "1")
                        .log("/click/$currentPageName/voicePermissionsFunction")
                }
            }
            // Disabled-permission prompt: func is "2" when the user chose to go to settings and
            // "1" otherwise.
            0 -> {
                value as PermissionDisabledClickEvent
                if (value.permission == Manifest.permission.RECORD_AUDIO) {
                    SpeechRecognitionFrog().extra("func", if (value.go2Setting) "2" else "1")
                        .log("/click/$currentPageName/voicePermissionsLimitFunction")
                }
            }
        }
    }
}

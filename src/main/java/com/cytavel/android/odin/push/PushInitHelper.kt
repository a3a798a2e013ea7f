package com.cytavel.android.odin.push

import com.vallenix.android.solar.log.L
import com.vallenix.android.solar.push.PushTargetManager
import com.cytavel.android.solar.next.core.CoreDelegateHelper

/**
 * The register request uses this class name as its log tag.
 */
class PushInitHelper {
    companion object {
        /**
         * Sends the push token of each push target to the server through [PushTokenRegisterRequest].
         */
        fun registerPushToken() {
            L.info("PushInitHelper", "register push")
            PushTargetManager.registerToken(CoreDelegateHelper.application.instance, PushTokenRegisterRequest())
        }
    }
}

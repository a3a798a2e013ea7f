/*
 * Registers one push token with the push server. It requires a non-blank device id and picks the
 * online or test host by isHostOnline. It then sends the request synchronously and reports success
 * as a Boolean.
 */
package com.cytavel.android.odin.push

import com.vallenix.android.solar.log.L
import com.vallenix.android.solar.push.IRegisterPushRequest
import com.cytavel.android.odin.sdkapi.OdinDelegateHelper
import com.cytavel.android.odin.sdkapi.OdinProductConfig
import com.cytavel.android.solar.next.core.CoreDelegateHelper

internal class PushTokenRegisterRequest : IRegisterPushRequest {
    override fun register(channel: Int, token: String): Boolean {
        val userManager = CoreDelegateHelper.getUserManager()
        // Without a device id, no request is made and the result is false.
        if (!userManager.getDeviceId().isNotBlank()) { return false }
        try {
            val baseUrl = if (OdinDelegateHelper.getUrlUtilsDelegate().isHostOnline()) {
                "https://opush.example"
            } else {
                "https://opush-test.example"
            }
            val pushService = CoreDelegateHelper.getApiFactory().createService(PushApiService::class.java, 51000002, baseUrl)
            // execute blocks the calling thread until the response or an error arrives.
            val response = pushService.sendPushToken(token, channel, OdinProductConfig().appId).execute()
            L.info("PushInitHelper", "request result: ${response.isSuccessful}")
            // isSuccessful covers only 2xx statuses; any other status falls through to false.
            if (response.isSuccessful) {
                L.info("PushInitHelper", "register push success! token: $token channel: $channel")
                return true
            }
        } catch (error: Throwable) {
            L.logException("PushInitHelper", error)
        }
        // Reached on a non-2xx response or after any Throwable was logged.
        return false
    }
}

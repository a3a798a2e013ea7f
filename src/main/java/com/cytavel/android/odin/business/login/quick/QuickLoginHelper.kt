/*
 * Holds shared quick-login objects and flags, and routes the SDK's login result by its resultCode.
 * A success result that carries a token logs in with that token, one code finishes the login
 * screens, and any other code restarts login.
 */
package com.cytavel.android.odin.business.login.quick

import com.cmic.gen.sdk.auth.GenAuthnHelper
import com.vallenix.android.solar.log.L
import com.cytavel.android.odin.OdinApplication
import com.cytavel.android.odin.business.login.frog.LoginFrog
import com.cytavel.android.odin.business.login.logic.LoginInfoManager
import com.cytavel.android.odin.business.login.logic.LoginRouteManager
import org.json.JSONObject

object QuickLoginHelper {
    /**
     * Created once, when the object is first accessed, with the application instance as context.
     */
    val authnHelper = GenAuthnHelper.getInstance(OdinApplication.getInstance())

    var initialized = false
    var loginInProgress: Boolean = false

    val loginCallback = QuickLoginTokenListener()

    val loginFrog = LoginFrog()

    fun handleQuickLoginResult(json: JSONObject) {
        L.info("QuickLoginHelper", json)
        val resultCode = json.optString("resultCode")

        // A missing resultCode matches neither code and takes the else branch.
        when (resultCode) {
            "103000" -> {
            // A success code without a token field does nothing.
            if (json.has("token")) {
                val token = json.get("token").toString()
                val phone = LoginInfoManager.lastSmsPhone
                LoginInfoManager.loginByCmcc(token)
            }
        }

            "200020" -> {
            LoginRouteManager.finishLoginScreens()
    }

            else -> {
            LoginRouteManager.restartLogin()
    }
        }
    }
}

/*
 * Handles the command that shows the plain speech recognition dialog and returns the recognized
 * text, and holds the permission flow it shares with the inspire command. Both commands set the
 * top-level pagePath before anything is logged, so log paths carry the page of the most recent
 * command. When RECORD_AUDIO is missing, requestPermission registers observers that log clicks on
 * the permission dialogs, then asks for the permission. A grant leads to the speech dialog; a
 * denial or a never-ask-again state leads to the permission-disabled dialog.
 */
package com.cytavel.android.odin.business.speech

import android.Manifest
import androidx.fragment.app.FragmentActivity
import com.cytavel.android.odin.speech.ui.SpeechRecognitionDialog
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.utils.OdinEasyPermission
import com.cytavel.android.odin.webapp.bridge.WebAppCommand
import com.cytavel.android.odin.webapp.bridge.callbackSuccess
import com.bramenia.android.vgo.webappinterface.IWebApp
import androidx.lifecycle.Observer
import com.vallenix.permission.android.leo.permission.PermissionHelper
import com.jeremyliao.liveeventbus.LiveEventBus
import com.cytavel.android.odin.business.speech.frog.SpeechRecognitionFrog
import com.cytavel.android.odin.core.UiHandler
import com.cytavel.android.odin.utils.ActivityManager
import com.cytavel.android.odin.utils.NeverRemindInterceptor
import com.cytavel.android.odin.utils.PermissionDialogClickEvent
import com.cytavel.android.odin.utils.PermissionDisabledClickEvent

/**
 * 接入语音识别
 */
internal class ShowSpeechRecognitionCommand : WebAppCommand {
    override fun name() = "showSpeechRecognitionDialog"

    private fun showSpeechDialog(app: IWebApp, params: Map<String, Any?>?) {
        val activity: FragmentActivity = getFragmentActivity(app)
        val dialog = SpeechRecognitionDialog()
        // Only the recognized text is returned, with no edit flag, unlike the inspire dialog.
        dialog.speechFinishCallback = { msg: String ->
            app.callbackSuccess(params.getTrigger(), msg)
        }
        CoreDelegateHelper.getUIUtils().showDialog(activity, dialog)
    }

    override fun execute(webApp: IWebApp, params: Map<String, Any?>?) {
        val pageName = params?.get("pageName")
        pagePath = pageName.toString()
        val hasPermission = OdinEasyPermission.hasPermissions(webApp.activity!!, Manifest.permission.RECORD_AUDIO)
        if (hasPermission) {
            showSpeechDialog(webApp, params)
        } else {
            requestPermission(webApp, params.getTrigger(), ::showSpeechDialog, params)
        }
    }
}

// 埋点路径中的页面标识
var pagePath = ""
/**
 * These are single lazy instances, so removeObserver in requestPermission receives the same object
 * that observeForever added earlier.
 */
private val permissionObserver: Observer<PermissionDialogClickEvent> by lazy {
    Observer { handlePermissionDialogClick(it) }
}

private val permissionDisableObserver: Observer<PermissionDisabledClickEvent> by lazy {
    Observer { handlePermissionDisabledClick(it) }
}

private fun handlePermissionDialogClick(event: PermissionDialogClickEvent) {
    // Events for other permissions are ignored. func is "2" when the user allowed and "1"
    // otherwise, so with pagePath "home" the path is /click/home/voicePermissionsFunction.
    if (event.permission == Manifest.permission.RECORD_AUDIO) {
        SpeechRecognitionFrog().frogLogger.extra(
            "func",
            if (event.isAllowed) "2" else "1"
        ).log("/click/${pagePath}/voicePermissionsFunction")
    }
}

private fun handlePermissionDisabledClick(event: PermissionDisabledClickEvent) {
    if (event.permission == Manifest.permission.RECORD_AUDIO) {
        // func is "2" when the user chose to go to settings and "1" otherwise.
        SpeechRecognitionFrog().frogLogger.extra(
            "func",
            if (event.go2Setting) "2" else "1"
        ).log("/click/${pagePath}/voicePermissionsLimitFunction")
    }
}

fun IWebApp.showPermissionDisabledDialog() {
    SpeechRecognitionFrog().frogLogger.log("/event/${pagePath}/voicePermissionsLimit")

    NeverRemindInterceptor.showDialog(getFragmentActivity(this), Manifest.permission.RECORD_AUDIO) {}
}

fun requestPermission(
    webApp: IWebApp,
    trigger: String?,
    showSpeechDialog: (webApp: IWebApp, params: Map<String, Any?>?) -> Unit,
    params: Map<String, Any?>?
) {
    SpeechRecognitionFrog().frogLogger.log("/event/${pagePath}/voicePermissions")
    // The same lazy observer instances are removed and then added again on every request.
    LiveEventBus.get<PermissionDialogClickEvent>("permission_dialog_click_event").removeObserver(permissionObserver)
    LiveEventBus.get<PermissionDisabledClickEvent>("permission_disabled_click_event").removeObserver(permissionDisableObserver)
    // Because each observer is removed before it is observed again, repeated requests keep one
    // registration of each observer rather than stacking copies.
    LiveEventBus.get<PermissionDialogClickEvent>("permission_dialog_click_event").observeForever(permissionObserver)
    LiveEventBus.get<PermissionDisabledClickEvent>("permission_disabled_click_event").observeForever(permissionDisableObserver)
    // In a never-ask-again state the interceptor shows the permission-disabled dialog.
    val neverRemindInterceptor = object : NeverRemindInterceptor(webApp.activity!!) {
        override fun onNeverRemind(permissionRequest: PermissionHelper.PermissionRequest) {
            webApp.showPermissionDisabledDialog()
        }
    }
    OdinEasyPermission.createPermissionHelper(
        webApp.activity!!,
        arrayOf(Manifest.permission.RECORD_AUDIO),
        null,
        neverRemindInterceptor
    ).requestPermissions({
        // On a grant, the web side first gets an empty success through the trigger. The dialog is
        // posted on UiHandler 300 ms later, and its result uses the same trigger.
        webApp.callbackSuccess(trigger, "")
        UiHandler.postDelayed({
            showSpeechDialog(webApp, params)
        }, 300)
    }, {
        // A denial shows the same disabled dialog as the never-remind path, logging the limit
        // event first.
        webApp.showPermissionDisabledDialog()
    })
}

fun getFragmentActivity(webApp: IWebApp): FragmentActivity {
    val activity = webApp.activity
    // Falls back to the current FragmentActivity when the web app's activity is not one; the !!
    // throws if none is tracked either.
    return if (activity is FragmentActivity) {
        activity
    } else {
        ActivityManager.currentFragmentActivity!!
    }
}

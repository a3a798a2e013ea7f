/*
 * Holds the helpers shared by the speech bridge commands: the page name used in analytics paths,
 * the FragmentActivity lookup for hosting dialogs, the trigger lookup, the microphone denied tip
 * and the permission request flow. A command sets currentPageName first, then either shows its
 * dialog or calls requestPermission. requestPermission logs, rebinds two click observers on the
 * event bus and asks the permission helper for RECORD_AUDIO, with handlers for never-remind, grant
 * and denial. The JvmName sets the Java facade class name to ShowSpeechRecognitionCommandKt.
 */
@file:JvmName("ShowSpeechRecognitionCommandKt")

package com.cytavel.android.odin.speech

import android.Manifest
import androidx.fragment.app.FragmentActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.cytavel.android.odin.business.basicfunc.ui.AlbumLaunchHandler
import com.cytavel.android.odin.mainpage.card.CardActionRunnable
import com.cytavel.android.odin.speech.frog.SpeechRecognitionFrog
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.webapp.bridge.WebAppCommand
import com.bramenia.android.vgo.webappinterface.IWebApp

/**
 * This is one global value written by each command's execute, so the most recent command decides
 * the page name in every later log, including observer logs.
 */
var currentPageName = ""

/**
 * Prefers the web app's own activity when it is a FragmentActivity, and otherwise asserts that the
 * activity manager has a current one.
 */
internal fun getFragmentActivity(webApp: IWebApp) = when (val activity = webApp.activity) {
    is FragmentActivity -> activity
    else -> CoreDelegateHelper.activityManager.getCurrentFragmentActivity()!!
}

/**
 * The page's callback name, read from the "trigger" argument.
 */
internal fun WebAppCommand.getTrigger(params: Map<String, Any?>?): String? = params?.get("trigger") as? String

/**
 * Logs the limit event, then hands the denial to the permission helper for RECORD_AUDIO with a
 * fixed prompt that embeds functionTitle.
 */
internal fun showPermissionDeniedTip(webApp: IWebApp, functionTitle: String?) {
    SpeechRecognitionFrog()
        .log("/event/$currentPageName/voicePermissionsLimit")
    CoreDelegateHelper.easyPermission(51000002).onPermissionDenied(
        getFragmentActivity(webApp),
        listOf(Manifest.permission.RECORD_AUDIO),
        "请开启麦克风权限以通过语音进行输入方式使用${functionTitle}功能"
    )
}

/**
 * The log and the observer rebinding always run, even when webApp.activity is null and the
 * function returns before asking for the permission.
 */
internal fun requestPermission(
    webApp: IWebApp,
    rawParams: Map<String, Any?>?,
    trigger: String?,
    showDialog: (IWebApp, Map<String, Any?>?) -> Unit,
    functionTitle: String? = null
) {
    // 功能埋点
    SpeechRecognitionFrog().log("/event/$currentPageName/voicePermissions")

    // The same two lazily built observers are removed and then added again on every request, so
    // repeated calls reuse one instance each.
    LiveEventBus.get<Any>("permission_dialog_click_event").removeObserver(permissionDialogClickObserver.value)
    LiveEventBus.get<Any>("permission_disabled_click_event").removeObserver(permissionDisabledClickObserver.value)

    // observeForever is not tied to any lifecycle, so each observer stays registered until the
    // removal at the start of the next request.
    LiveEventBus.get<Any>("permission_dialog_click_event").observeForever(permissionDialogClickObserver.value)
    LiveEventBus.get<Any>("permission_disabled_click_event").observeForever(permissionDisabledClickObserver.value)

    // 权限申请
    val neverRemindInterceptor = NeverRemindInterceptor(webApp, functionTitle)
    // Built from the trigger, the command's showDialog and the raw params, and invoked only from
    // the grant lambda below.
    val onPermissionGranted = CardActionRunnable(webApp, trigger, showDialog, rawParams)

    // Passed directly as the denial callback, with the fixed code 11 and functionTitle.
    val onPermissionDenied = AlbumLaunchHandler(11, webApp, functionTitle)

    val activity = webApp.activity ?: return
    // The same permission helper code is used here as in the checks, so the request and the checks
    // go through one helper.
    CoreDelegateHelper.easyPermission(51000002).createPermissionHelper(
        activity,
        arrayOf(Manifest.permission.RECORD_AUDIO),
        null,
        neverRemindInterceptor
    ).requestPermissions({ onPermissionGranted.invoke() }, onPermissionDenied)
}

/**
 * Type 1 serves the permission dialog click channel and type 0 the disabled click channel.
 */
private val permissionDialogClickObserver = lazy { PermissionClickObserver(1) }
private val permissionDisabledClickObserver = lazy { PermissionClickObserver(0) }

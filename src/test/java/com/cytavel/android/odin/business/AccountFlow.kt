package com.cytavel.android.odin.business

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.cytavel.android.odin.activity.RouterActivity
import com.cytavel.android.odin.business.login.logic.LoginInfoManager
import com.cytavel.android.odin.business.login.quick.QuickLoginHelper
import com.cytavel.android.odin.datastore.DeviceInfoDataStore
import com.cytavel.android.odin.datastore.UserInfoDataStore
import com.cytavel.android.odin.sdk.R
import com.cytavel.android.odin.startup.ApplicationInitHelper
import com.cytavel.android.odin.startup.ProgramStartHelper
import com.cytavel.android.odin.utils.logic.RegisterLogic
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** Steps the account tests share: the program's start, following the screens it opens, waiting for the backend. */
object AccountFlow {

    const val ACTIVITIES = "com.cytavel.android.odin.activity"

    /** A phone-sized screen (Robolectric's default is smaller than any phone the screens are laid out for). */
    const val PHONE = "w411dp-h891dp-xxhdpi"

    /** A first launch: no agreement accepted, no basic mode, nobody signed in. */
    fun firstLaunch() {
        DeviceInfoDataStore.enableBasicMode = false
        DeviceInfoDataStore.hasUserAgreement = false
        DeviceInfoDataStore.hasChildAgreement = false
        UserInfoDataStore.getEdit()?.clear()?.commit()
        QuickLoginHelper.initialized = false
        QuickLoginHelper.loginInProgress = false
    }

    /** A new process: the start's one-time steps (device registration, first user refresh) run again. */
    fun newProcess() {
        ProgramStartHelper.programStarted = false
        ProgramStartHelper.startupComplete = false
        RegisterLogic.resetRegistrationState()
    }

    /** Both agreements accepted earlier: a later launch, with the set-up the application does for it. */
    fun agreeAll() {
        DeviceInfoDataStore.hasUserAgreement = true
        DeviceInfoDataStore.hasChildAgreement = true
        ApplicationInitHelper.initApp(RuntimeEnvironment.getApplication())
    }

    /** Starts RouterActivity from the launcher, or with the router path [path] as a deep link would. */
    fun startRouter(path: String? = null): Intent? {
        val app = RuntimeEnvironment.getApplication()
        val intent = if (path == null) {
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        } else {
            Intent(Intent.ACTION_VIEW, Uri.parse("odinxyzw://odin-xyzw$path"))
        }
        intent.setClass(app, RouterActivity::class.java)
        started()
        launched += Robolectric.buildActivity(RouterActivity::class.java, intent).setup()
        idle()
        return shadowOf(app).nextStartedActivity
    }

    /** Creates, starts and resumes the activity [intent] names. */
    fun open(intent: Intent?): Activity = launch(intent).get()

    /** As [open], giving the activity's controller (to pause and resume it later). */
    @Suppress("UNCHECKED_CAST")
    fun launch(intent: Intent?): ActivityController<Activity> {
        val type = Class.forName(intent!!.component!!.className) as Class<Activity>
        val controller = Robolectric.buildActivity(type, intent).setup()
        launched += controller
        idle()
        return controller
    }

    private val launched = mutableListOf<ActivityController<out Activity>>()

    /**
     * Destroys the activities the test opened: the host keeps one process for all tests, and a screen left
     * running (an endless animation) would keep the next test's Compose from ever being idle.
     */
    fun closeAll() {
        launched.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        launched.clear()
        idle()
    }

    /** The classes of the activities started since the last call, newest first. */
    fun started(): List<String?> {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        return generateSequence { app.nextStartedActivity }.map { it.component?.className }.toList()
    }

    /** The newest started activity's intent, dropping older ones. */
    fun lastStarted(): Intent? {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val last = app.nextStartedActivity
        while (app.nextStartedActivity != null) Unit
        return last
    }

    /** Waits until the activity [className] is started (from any thread) and gives its intent; drops the others. */
    fun awaitStarted(className: String): Intent {
        var found: Intent? = null
        val app = shadowOf(RuntimeEnvironment.getApplication())
        await("$className to start") {
            generateSequence { app.nextStartedActivity }.forEach { if (it.component?.className == className) found = it }
            found != null
        }
        return found!!
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until [done] holds (requests run on background threads), at most 10 s. */
    fun await(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            // The main looper's clock moves with the wait, so delayed posts (toasts, retries) come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        idle()
    }

    /** Waits for the toast [text], among those shown after the first [after]. */
    fun awaitToast(text: String, after: Int = 0) = await("toast $text") { text in toasts().drop(after) }

    /** The texts of the app's toasts shown so far (its own toast view). */
    fun toasts(): List<String> = shadowOf(RuntimeEnvironment.getApplication()).shownToasts.mapNotNull {
        it.view?.findViewById<TextView>(R.id.message_textview)?.text?.toString()
    }

    /** First launch to the login screen: both agreements accepted on their screens. */
    fun agreeOnFirstLaunch(compose: ComposeTestRule): Intent? {
        firstLaunch()
        val agreement = startRouter()
        assertEquals("$ACTIVITIES.UserAgreementActivity", agreement?.component?.className)
        open(agreement)
        compose.onNodeWithText("同意").performClick()
        compose.onNodeWithText("已满14岁").performClick()
        idle()
        return lastStarted()
    }

    /** Signs in through the app's code login (a code sent, then entered), as the login screen does. */
    fun signInByCode(phone: String = "13800138000") {
        var sent = false
        LoginInfoManager.sendSmsCode(phone, null) { sent = true }
        await("the code to be sent") { sent }
        val toasts = toasts().size
        LoginInfoManager.loginBySmsCode("123456", null)
        // The success toast comes once the sign-in's follow-up (screens, sessions, push token) is done.
        awaitToast("登录成功", toasts)
        assertTrue(UserInfoDataStore.ytkUserId > 0)
    }
}

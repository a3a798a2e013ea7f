/*
 * Tests push on a phone whose manufacturer is set to Xiaomi. Before each test, permissions are
 * granted, the agreements are stored and the app init runs, which picks the Xiaomi target. The
 * tests call the Xiaomi receiver directly with a regId, an arrival or a tap. They then wait on the
 * local backend for the registered token or the analytics event, or read the screen the tap
 * started. phone() switches the manufacturer, can install a vendor's push service package, and
 * runs the init again. tap() builds a vendor's deep-link screen and returns the class of the
 * screen it opened.
 */
package com.cytavel.android.odin.push

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.util.Base64
import com.cytavel.android.odin.datastore.DeviceInfoDataStore
import com.cytavel.android.odin.localbackend.LocalBackend
import com.cytavel.android.odin.localbackend.PushBackend
import com.cytavel.android.odin.startup.ApplicationInitHelper
import com.cytavel.android.odin.utils.logic.RegisterLogic
import com.vallenix.android.solar.push.huawei.HuaweiDeepLinkActivity
import com.vallenix.android.solar.push.oppo.component.OppoLoadActivity
import com.vallenix.android.solar.push.vivo.VivoDeepLinkActivity
import com.vallenix.android.solar.push.vivo.component.PushMessageReceiverImpl
import com.vallenix.android.solar.push.xiaomi.MiPushMessageReceiver
import com.xiaomi.mipush.sdk.MiPushCommandMessage
import com.xiaomi.mipush.sdk.MiPushMessage
import com.vivo.push.model.UPSNotificationMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowSystemProperties

/**
 * Push on a Xiaomi phone: the user accepts the agreements (push init picks the Xiaomi target), the Xiaomi
 * service hands its regId and messages to the app's receiver, and the other vendors open their deep-link screens.
 */
@RunWith(RobolectricTestRunner::class)
class PushTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun xiaomiPhoneWithAgreementsAccepted() {
        // Set before the app init, so push init sees a Xiaomi phone.
        ShadowBuild.setManufacturer("Xiaomi")
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        agreed(true)
        ApplicationInitHelper.initApp(app)
    }

    @After
    fun forgetAgreements() = agreed(false)

    @Test
    fun tokenRegistrationReachesTheBackend() {
        // A register result with code 0 hands the regId to the app.
        MiPushMessageReceiver().onReceiveRegisterResult(app, MiPushCommandMessage().apply {
            command = "register"; resultCode = 0; commandArguments = listOf("mi-reg-1")
        })
        // The device is registered first, because the token is only sent for a registered device.
        assertTrue(RegisterLogic.registerDeviceFor401Retry())
        PushInitHelper.registerPushToken()
        // Waits until the backend has recorded this regId.
        val registered = waitFor { LocalBackend.pushTokens["mi-reg-1"] }
        assertEquals("4", registered["channel"])
        assertEquals("5101", registered["naId"])
        // The push notification channel is created as part of setup.
        assertNotNull(app.getSystemService(NotificationManager::class.java)?.getNotificationChannel("push"))
    }

    @Test
    fun tokenIsNotSentBeforeTheDeviceIsRegistered() {
        // An empty device ID means the device is not registered.
        DeviceInfoDataStore.deviceId = ""
        MiPushMessageReceiver().onReceiveRegisterResult(app, MiPushCommandMessage().apply {
            command = "register"; resultCode = 0; commandArguments = listOf("mi-reg-2")
        })
        PushInitHelper.registerPushToken()
        // Gives a send that should not happen 1.5 seconds to show up.
        Thread.sleep(1500)
        assertNull(LocalBackend.pushTokens["mi-reg-2"])
    }

    @Test
    fun xiaomiPushIsSwitchedBackOnAfterALaunchThatSwitchedItOff() {
        // A launch on another phone disables the Xiaomi components; they stay so until a launch picks Xiaomi again.
        phone("HUAWEI")
        // Switching back to a Xiaomi launch must enable the receiver again.
        phone("Xiaomi")
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            app.packageManager.getComponentEnabledSetting(ComponentName(app, MiPushMessageReceiver::class.java)))
    }

    @Test
    fun tappedXiaomiNotificationOpensTheRoutedScreen() {
        val current = Robolectric.buildActivity(Activity::class.java).setup().get()
        // pushTaskId 3 keeps this tap's click event apart from other events the backend holds.
        MiPushMessageReceiver().onNotificationMessageClicked(app, message(PAYLOAD.replace("\"pushTaskId\":2", "\"pushTaskId\":3")))
        assertEquals(MY_INFO, shadowOf(current).nextStartedActivity?.component?.className)
        // The event's first element is its kind, here "click".
        assertEquals("click", waitFor { PushBackend.events.firstOrNull { it.second["pushTaskId"] == "3" } }.first)
    }

    @Test
    fun tappedNotificationWithoutUrlsOpensNothing() {
        val current = Robolectric.buildActivity(Activity::class.java).setup().get()
        // An empty urls array leaves nothing to route to.
        MiPushMessageReceiver().onNotificationMessageClicked(app, message("""{"id":1,"pushTaskId":2,"urls":[]}"""))
        assertNull(shadowOf(current).nextStartedActivity)
    }

    @Test
    fun vendorDeepLinkScreensOpenTheRoutedScreen() {
        // The whole payload goes, encoded, into the data parameter.
        val link = Uri.parse("odinxyzw://push/open?data=" + Uri.encode(PAYLOAD))
        phone("HUAWEI")
        assertEquals(MY_INFO, tap(Intent(Intent.ACTION_VIEW, link).setClass(app, HuaweiDeepLinkActivity::class.java)))
        phone("vivo", "com.vivo.pushservice")
        assertEquals(MY_INFO, tap(Intent(Intent.ACTION_VIEW, link).setClass(app, VivoDeepLinkActivity::class.java)))
        val current = Robolectric.buildActivity(Activity::class.java).setup().get()
        // vivo's receiver reads the payload from skipContent.
        PushMessageReceiverImpl().onNotificationMessageClicked(app, UPSNotificationMessage().apply { title = "批改报告"; content = "点击查看"; skipContent = PAYLOAD })
        assertEquals(MY_INFO, shadowOf(current).nextStartedActivity?.component?.className)
        // OPPO hands the payload's fields as extras.
        phone("OPPO", "com.heytap.mcs")
        val extras = Intent().setClass(app, OppoLoadActivity::class.java)
            .putExtra("id", "1").putExtra("pushTaskId", "2").putExtra("urls", """["$MY_INFO_LINK"]""")
        // The OPPO screen builds its route from these extras.
        assertEquals(MY_INFO, tap(extras))
    }

    @Test
    fun deepLinkOfAVendorThatIsNotThePhonesOpensNothing() {
        val link = Uri.parse("odinxyzw://push/open?data=" + Uri.encode(PAYLOAD))
        // The phone is still Xiaomi from setup, so the vivo screen finishes without opening
        // anything.
        assertNull(tap(Intent(Intent.ACTION_VIEW, link).setClass(app, VivoDeepLinkActivity::class.java)))
    }

    @Test
    fun arrivalIsReportedToPushAnalyticsWithEncryptedIds() {
        DeviceInfoDataStore.deviceId = "device-7"
        // Runs the init again so push analytics picks up the new device ID.
        ApplicationInitHelper.initApp(app)
        MiPushMessageReceiver().onNotificationMessageArrived(app, message("""{"id":5,"pushTaskId":77,"urls":[]}"""))
        val event = waitFor { PushBackend.events.firstOrNull { it.second["pushTaskId"] == "77" } }
        assertEquals("arrive", event.first)
        assertEquals("4", event.second["channel"])
        assertEquals("5101", event.second["naId"])
        // PUSH_U must be present and valid base64.
        val deviceCipher = Base64.decode(event.second["PUSH_U"] ?: throw AssertionError("no device id"), Base64.NO_WRAP)
        // At least 128 bytes, and the plain device ID does not appear in them.
        assertTrue(deviceCipher.size >= 128 && !String(deviceCipher).contains("device-7"))
    }

    /** The phone of [manufacturer], with its push service app when the vendor has one; push is set up again. */
    private fun phone(manufacturer: String, pushService: String? = null) {
        ShadowBuild.setManufacturer(manufacturer)
        ShadowSystemProperties.override("ro.build.hw_emui_api_level", "9")
        // Installs the vendor's push service package, for vendors that have one.
        pushService?.let { shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = it }) }
        // Push setup runs again for the new phone.
        ApplicationInitHelper.initApp(app)
    }

    /** Starts the vendor's notification-tap screen and gives the class of the screen it opens. */
    private fun tap(intent: Intent): String? {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val screen = Robolectric.buildActivity(type, intent).setup().get()
        // Each vendor screen must finish itself after handing on the tap.
        assertTrue(screen.isFinishing)
        // The class of the screen the tap opened, or null if it opened none.
        return shadowOf(screen).nextStartedActivity?.component?.className
    }

    private fun message(content: String) = MiPushMessage().apply {
        title = "批改报告"; description = "点击查看"; this.content = content
    }

    /**
     * Turns basic mode off and sets both agreements together.
     */
    private fun agreed(accepted: Boolean) {
        DeviceInfoDataStore.enableBasicMode = false
        DeviceInfoDataStore.hasUserAgreement = accepted
        DeviceInfoDataStore.hasChildAgreement = accepted
    }

    /**
     * Up to 100 reads, 100 ms apart (about ten seconds), then one last read; an AssertionError is
     * thrown if it is still null.
     */
    private fun <T> waitFor(read: () -> T?): T {
        repeat(100) {
            read()?.let { return it }
            Thread.sleep(100)
        }
        return read() ?: throw AssertionError("nothing arrived at the stand-in backend")
    }

    companion object {
        private const val MY_INFO = "com.cytavel.android.odin.activity.MyInfoActivity"
        private const val MY_INFO_LINK = "odinxyzw://odin-xyzw/myInfo"
        /**
         * One payload whose single URL routes to MyInfoActivity; the tests change only its
         * pushTaskId.
         */
        private const val PAYLOAD = """{"id":1,"pushTaskId":2,"urls":["$MY_INFO_LINK"]}"""

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            LocalBackend.start()
        }
    }
}

/*
 * Checks the start under Robolectric: the application class from the manifest, and which screen
 * RouterActivity opens for a launcher intent or a deep link. The result depends on the agreement
 * and basic-mode flags. Each routing test sets the flags through agreed, starts RouterActivity
 * through route and reads the first activity it started. The flags are reset after every test. One
 * test follows the background flag through the router's lifecycle, and one checks a router item
 * that accepts any host.
 */
package com.cytavel.android.odin

import android.content.Intent
import android.net.Uri
import com.cytavel.android.odin.activity.RouterActivity
import com.cytavel.android.odin.datastore.DeviceInfoDataStore
import com.cytavel.android.odin.localbackend.LocalBackend
import com.cytavel.android.odin.utils.ActivityManager
import com.vallenix.android.solar.router.BaseNativeRouterItem
import com.vallenix.android.solar.router.HOST_ANY
import com.vallenix.android.solar.router.RouterHostAnyWrapper
import com.vallenix.android.solar.routerInterface.IRouterContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.assertSame
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The start: OdinApplication set up from the manifest, then the launcher RouterActivity picks the next screen. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun applicationIsSetUp() {
        val app = RuntimeEnvironment.getApplication()
        // The application is the class the manifest names, and getInstance returns that same
        // object.
        assertEquals(OdinApplication::class.java, app.javaClass)
        assertSame(app, OdinApplication.getInstance())
    }

    @Test
    fun firstLaunchOpensTheUserAgreement() {
        agreed(false)
        // With neither agreement accepted, the launcher goes to the user agreement.
        assertEquals("$ACTIVITIES.UserAgreementActivity", route(launcher()))
    }

    @Test
    fun agreementsAcceptedOpenHome() {
        agreed(true)
        assertEquals("$ACTIVITIES.HomeActivity", route(launcher()))
    }

    @Test
    fun basicModeOpensTheBasicHome() {
        agreed(false)
        // Basic mode takes precedence over the missing agreements: with neither accepted, the
        // router still opens the basic home.
        DeviceInfoDataStore.enableBasicMode = true
        assertEquals("$ACTIVITIES.BasicFunctionHomeActivity", route(launcher()))
    }

    @Test
    fun deepLinkOpensItsScreen() {
        agreed(true)
        // With both agreements in, the link's path /myInfo selects MyInfoActivity.
        assertEquals("$ACTIVITIES.MyInfoActivity", route(Intent(Intent.ACTION_VIEW, Uri.parse("odinxyzw://odin-xyzw/myInfo"))))
    }

    @Test
    fun aHostAnyWrapperHandsALinkOfAnyHostToItsRouter() {
        // A router item for /myInfo that declares HOST_ANY; only routable is checked, so doRoute
        // is never reached.
        val item = object : BaseNativeRouterItem("/myInfo") {
            override fun host() = HOST_ANY
            override fun doRoute(context: IRouterContext, uri: Uri) = true
        }
        // The link uses a scheme other than the app's own, yet the wrapper accepts it by its path.
        assertTrue(RouterHostAnyWrapper(item).routable(Uri.parse("dev://odin-xyzw/myInfo")))
    }

    @Test
    fun returningToTheForegroundClearsTheBackgroundFlag() {
        agreed(false)
        val router = Robolectric.buildActivity(RouterActivity::class.java, launcher()).setup()
        // Pausing and stopping the only activity marks the app as in the background; starting and
        // resuming it clears the flag again.
        router.pause().stop()
        assertTrue(ActivityManager.isBackground)
        router.start().resume()
        assertFalse(ActivityManager.isBackground)
    }

    /** The stores outlive one test's application, so the next boot starts from a first launch again. */
    @After
    fun forgetAgreements() = agreed(false)

    /**
     * No class is set here; route makes the intent point at RouterActivity.
     */
    private fun launcher() = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)

    private fun agreed(accepted: Boolean) {
        // Basic mode is switched off on every call, so a test that wants it must set it after
        // agreed.
        DeviceInfoDataStore.enableBasicMode = false
        DeviceInfoDataStore.hasUserAgreement = accepted
        DeviceInfoDataStore.hasChildAgreement = accepted
    }

    /** Starts RouterActivity with [intent] and gives the class of the activity it starts. */
    private fun route(intent: Intent): String? {
        // Makes the intent explicit, so a deep link goes to RouterActivity instead of being
        // resolved by its data.
        intent.setClass(RuntimeEnvironment.getApplication(), RouterActivity::class.java)
        val activity = Robolectric.buildActivity(RouterActivity::class.java, intent).setup().get()
        // Only the first started activity is read; this is null if the router started none.
        return shadowOf(activity.application).nextStartedActivity?.component?.className
    }

    companion object {
        private const val ACTIVITIES = "com.cytavel.android.odin.activity"

        /** The stand-in for the app's servers, up before the application boots. */
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            LocalBackend.start()
        }
    }
}

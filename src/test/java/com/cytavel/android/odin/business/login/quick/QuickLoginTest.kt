/*
 * Checks that with a ready SIM, one-tap login stays uninitialized and a login request opens the
 * regular login screen. sim sets up the shadow TelephonyManager before the first launch, so the
 * app sees a carrier when it looks.
 */
package com.cytavel.android.odin.business.login.quick

import android.content.Context
import android.telephony.TelephonyManager
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.cytavel.android.odin.business.AccountFlow
import com.cytavel.android.odin.business.AccountFlow.ACTIVITIES
import com.cytavel.android.odin.localbackend.LocalBackend
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.After
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Carrier one-tap login: the carrier sign-in is a plain stand-in that is never available, so sign-in falls back to the login screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = AccountFlow.PHONE)
class QuickLoginTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun oneTapUnavailableOpensTheLoginScreen() {
        // Ready SIM state and an operator code, so a missing SIM is not what keeps one-tap off.
        sim("46000")
        val login = AccountFlow.open(AccountFlow.agreeOnFirstLaunch(compose))
        // Gives background setup time to run, then idles the looper, before initialized is
        // checked.
        Thread.sleep(200)
        AccountFlow.idle()
        assertFalse(QuickLoginHelper.initialized)
        // Called with no callbacks; the only check is which activity starts.
        CoreDelegateHelper.userManager.toLogin(login, null, null, null)
        assertEquals("$ACTIVITIES.LoginActivity", AccountFlow.lastStarted()?.component?.className)
    }

    private fun sim(operator: String) {
        // Taken from Robolectric's application so that the shadow's settings apply to the service
        // the app looks up.
        val telephony = RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY)
        shadowOf(telephony).setSimOperator(operator)
    }

    @After
    fun closeScreens() = AccountFlow.closeAll()

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            LocalBackend.start()
        }
    }
}

/*
 * Drives the agreement-update check end to end under Robolectric. publish gives AgreementBackend
 * one text per AgreementDoc and turns the remote switch on, and startHome runs a later launch to
 * HomeActivity and waits for the remote configuration. revisit cycles that home so the check can
 * run again. Tests then change one document and look for the sheet by its fragment tag.
 * AgreementDoc hashes, AgreementBackend.documents and OrionBackend.keys live for the whole
 * process, so the @After methods clear them and reset to a first launch.
 */
package com.cytavel.android.odin.business.agreement

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.cytavel.android.odin.business.AccountFlow
import com.cytavel.android.odin.business.AccountFlow.ACTIVITIES
import com.cytavel.android.odin.localbackend.AgreementBackend
import com.cytavel.android.odin.localbackend.LocalBackend
import com.cytavel.android.odin.localbackend.OrionBackend
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.configuration.wrapOrionHostPrefix
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The agreement-update sheet on home: shown when a published agreement changed since it was agreed to. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = AccountFlow.PHONE)
class AgreementUpdateTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun changedAgreementIsShownOnHomeAndAgreedTo() {
        publish("v1")
        val home = startHome()
        // The first check only takes the published texts as the agreed baseline.
        assertNull(sheet(home))
        // Captured before the document changes, so the inequality below shows that the stored hash
        // moved once the sheet appeared.
        val baseline = AgreementDoc.USER_AGREEMENT.agreedHash
        AgreementBackend.documents[AgreementDoc.USER_AGREEMENT.path()] = "user agreement v2"
        revisit(home)
        AccountFlow.await("the update sheet") { sheet(home) != null }
        AccountFlow.await("the sheet to show") { (sheet(home) as DialogFragment).dialog?.isShowing == true }
        compose.onNodeWithText("协议及政策更新").assertExists()
        assertNotEquals(baseline, AgreementDoc.USER_AGREEMENT.agreedHash)
        compose.onNodeWithText("暂不同意").performClick()
        AccountFlow.await("the sheet to close") { sheet(home) == null }
        // Agreed hashes follow the shown texts: the same revision is not asked again.
        revisit(home)
        // Gives the asynchronous check time to run, then idles the main looper, so a null sheet
        // means none was raised rather than none raised yet.
        Thread.sleep(300)
        AccountFlow.idle()
        assertNull(sheet(home))
    }

    @Test
    fun noSheetWhenTheCheckIsOff() {
        publish("v1")
        // Removing the switch after publish leaves the remote configuration without the key;
        // startHome's wait then expects the helper to return null for it.
        OrionBackend.keys.clear()
        val home = startHome()
        AgreementBackend.documents[AgreementDoc.USER_AGREEMENT.path()] = "user agreement v3"
        revisit(home)
        Thread.sleep(300)
        AccountFlow.idle()
        assertNull(sheet(home))
    }

    private fun publish(revision: String) {
        AgreementDoc.entries.forEach {
            // Reset for each document because AgreementDoc entries keep their hashes across tests
            // in the same process.
            it.agreedHash = ""
            // Each text carries the revision, e.g. a document titled T is served as "T v1", so
            // writing another text to the same path is a content change.
            AgreementBackend.documents[it.path()] = "${it.title} $revision"
        }
        // A configuration entry is in force between its start and end times.
        OrionBackend.keys[wrapOrionHostPrefix("odin.agreement.updateCheck")] =
            """{"startTime":0,"endTime":${Long.MAX_VALUE},"content":{"enable":true}}"""
    }

    private fun AgreementDoc.path() = url.substringAfter(".example")

    /** A later launch: the start fetches the remote configuration, then home opens. */
    private fun startHome(): FragmentActivity {
        // First launch, agreeing to everything, then a new process make a later launch that goes
        // past the agreement screen to home.
        AccountFlow.firstLaunch()
        AccountFlow.agreeAll()
        AccountFlow.newProcess()
        val home = AccountFlow.startRouter()
        assertEquals("$ACTIVITIES.HomeActivity", home?.component?.className)
        CoreDelegateHelper.orionHelper.updateOrion()
        val key = wrapOrionHostPrefix("odin.agreement.updateCheck")
        // Passes when the helper holds a value for the key exactly when OrionBackend serves it, so
        // the same wait works with the switch on or cleared.
        AccountFlow.await("the remote configuration") { (CoreDelegateHelper.orionHelper.get(key) != null) == OrionBackend.keys.containsKey(key) }
        val controller = AccountFlow.launch(home)
        // Kept so that revisit drives the lifecycle of the most recently launched home.
        controllers += controller
        val activity = controller.get() as FragmentActivity
        Thread.sleep(300)
        AccountFlow.idle()
        return activity
    }

    private fun revisit(home: FragmentActivity) {
        // The full stop-and-restart cycle gives home a new start and resume without recreating it;
        // the tests count on the check running again at that point.
        controllers.last().pause().stop().restart().start().resume()
        AccountFlow.idle()
    }

    private val controllers = mutableListOf<org.robolectric.android.controller.ActivityController<*>>()

    /**
     * The sheet is found by a tag equal to AgreementUpdateDialog's class name; null means it was
     * never shown or is already removed.
     */
    private fun sheet(home: FragmentActivity) =
        home.supportFragmentManager.findFragmentByTag(AgreementUpdateDialog::class.java.name)

    @After
    fun unpublish() {
        AgreementBackend.documents.clear()
        OrionBackend.keys.clear()
        AccountFlow.firstLaunch()
    }

    @After
    fun closeScreens() = AccountFlow.closeAll()

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            // Started once per class; between tests only its maps are cleared.
            LocalBackend.start()
        }
    }
}

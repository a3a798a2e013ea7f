/*
 * Checks that a click logged on a view reaches the backend as an event built from the logger
 * models of the view and its parents. The test gives the button and its parent card each a model.
 * It attaches both to an activity, logs the click, then waits for the event the local backend
 * receives. The backend starts once for the class, and the user-agreement flag is reset after
 * every test.
 */
package com.bramenia.android.vgo.easylogger

import android.app.Activity
import android.widget.FrameLayout
import android.widget.TextView
import com.cytavel.android.odin.datastore.DeviceInfoDataStore
import com.cytavel.android.odin.localbackend.LocalBackend
import com.cytavel.android.solar.next.frog.FrogLoggingTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The easy logger OdinApplication installs: a view's click goes out as a frog event with the params of its view tree. */
@RunWith(RobolectricTestRunner::class)
class EasyLoggerTest {

    @Test
    fun aClickCarriesTheParamsOfTheViewAndItsParents() {
        FrogLoggingTest.agreed("6161")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val card = FrameLayout(activity).apply {
            // The assertion expects the button's cardId "7" rather than this "parent". So the
            // button's model must be filled before this one, whose setIfNull then leaves the key
            // as it is.
            loggerModel = model { it.setIfNull("FROG_PAGE", "essayHome").setIfNull("cardId", "parent") }
        }
        val button = TextView(activity).apply { loggerModel = model { it.setIfNull("cardId", "7") } }
        card.addView(button)
        activity.setContentView(card)

        button.logClick("openCard")
        // The event path joins the parent's FROG_PAGE value and the click's name: essayHome and
        // openCard give /click/essayHome/openCard, looked for among the events sent to /statV2.
        val event = FrogLoggingTest.awaitEvent("/statV2", "/click/essayHome/openCard")
        assertEquals("7", event.extensions["cardId"])
    }

    /**
     * Wraps a lambda as an ILoggerModel so each view's params can be filled inline.
     */
    private fun model(fill: (LoggerParams) -> Unit) = object : ILoggerModel {
        override fun fillLoggerParams(params: LoggerParams) = fill(params)
    }

    @After
    fun forget() {
        // The device store outlives one test's application, so the flag is cleared for the next
        // test.
        DeviceInfoDataStore.hasUserAgreement = false
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            LocalBackend.start()
        }
    }
}

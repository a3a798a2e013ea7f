/*
 * Builds activities with Robolectric and reads their sessions through Binding property delegates.
 * FlowSession registers an Upload through autoCloseable, so the first test can check that closing
 * a session also closes what it holds. The screen classes only carry the delegates.
 */
package com.cytavel.sessions

import androidx.fragment.app.FragmentActivity
import com.cytavel.sessions.api.Binding
import com.cytavel.sessions.api.Session
import com.cytavel.sessions.api.SessionNotFoundException
import com.cytavel.sessions.api.Sessions
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Sessions as the screens use them: a router item creates a floating session that the next screen binds
 * (Binding, lookup only), a camera screen makes its own (Binding with a creator, mode 0).
 */
@RunWith(RobolectricTestRunner::class)
class SessionsTest {

    class FlowSession : Session() {
        /**
         * autoCloseable ties the Upload's close to the session's close.
         */
        val upload = autoCloseable { Upload() }
    }

    class Upload : AutoCloseable {
        var closed = false
        override fun close() {
            closed = true
        }
    }

    class RouterScreen : FragmentActivity()

    class SettingScreen : FragmentActivity() {
        val session: FlowSession by Binding(FlowSession::class.java)
    }

    class CameraScreen : FragmentActivity() {
        val session: FlowSession by Binding(FlowSession::class.java, { FlowSession() }, 0)
    }

    @Test
    fun floatingSessionIsBoundByTheNextScreenAndClosedWithIt() {
        val router = Robolectric.buildActivity(RouterScreen::class.java).setup().get()
        val created = Sessions.createFloating(router) { FlowSession() }
        val setting = Robolectric.buildActivity(SettingScreen::class.java).setup()
        // The session created from the router screen is the same object that the lookup Binding on
        // the next screen finds and that requireSession returns.
        assertSame(created, setting.get().session)
        assertSame(created, Sessions.requireSession(FlowSession::class.java, setting.get()))

        setting.pause().stop().destroy()
        assertTrue(created.isClosed)
        assertTrue(created.upload.closed)
        // After destroy, no session is found for the screen, so requireSession throws instead of
        // returning the closed session.
        assertThrows(SessionNotFoundException::class.java) { Sessions.requireSession(FlowSession::class.java, setting.get()) }
    }

    @Test
    fun eachCameraScreenHasItsOwnSessionKeptAcrossRecreation() {
        val first = Robolectric.buildActivity(CameraScreen::class.java).setup()
        val second = Robolectric.buildActivity(CameraScreen::class.java).setup()
        val kept = first.get().session
        // With a creator and mode 0, each activity instance gets its own session.
        assertNotSame(kept, second.get().session)

        first.recreate()
        // recreate must hand the new activity instance the same session and leave that session
        // open.
        assertSame(kept, first.get().session)
        assertFalse(kept.isClosed)
    }
}

package com.cytavel.android.odin.speech

import android.Manifest
import android.media.MediaFormat
import com.cytavel.android.odin.localbackend.LocalBackend
import com.cytavel.android.odin.localbackend.SpeechBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaCodec
import java.nio.ByteBuffer
import kotlin.math.sin

/** The speech web command: the microphone through the host's audio shadows, recognition over the voice socket. */
@RunWith(RobolectricTestRunner::class)
class SpeechRecognitionTest {

    private lateinit var web: WebCommands

    @Before
    fun microphone() {
        // Audio made for the run: a 440 Hz tone at 16 kHz, 16-bit mono.
        var sample = 0L
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInDirectBuffer(buffer: ByteBuffer, size: Int, blocking: Boolean): Int {
                repeat(size / 2) {
                    val v = (8000 * sin(2 * Math.PI * 440 * sample++ / 16000)).toInt()
                    buffer.put(v.toByte()).put((v shr 8).toByte())
                }
                return size
            }
        })
        // The host's AAC encoder stand-in: one output frame per input, an eighth of its size.
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_AUDIO_AAC, ShadowMediaCodec.CodecConfig(4096, 4096) { input, output ->
            while (input.remaining() >= 8) {
                output.put(input.get())
                input.position(input.position() + 7)
            }
        })
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        web = WebCommands("https://www.odin.example/h5/speech.html")
    }

    @Test
    fun speechIsRecognisedAndReturnedToThePage() {
        val before = SpeechBackend.sessions.size
        web.call("showSpeechRecognitionDialog", """{"trigger":"sp","pageName":"essay"}""")
        val answer = awaitCallback("sp")
        val session = SpeechBackend.sessions.drop(before).single()
        assertTrue(session.frames >= SpeechBackend.UTTERANCE_FRAMES)
        assertEquals("aac", session.params["audioType"])
        assertEquals(session.text, answer.getString(1))
    }

    /** Closing the dialog while the server still answers hands the text to the page, without touching the gone view. */
    @Test
    fun closingTheDialogWhileListeningStillAnswersThePage() {
        val before = SpeechBackend.sessions.size
        web.call("showSpeechRecognitionDialog", """{"trigger":"sp","pageName":"essay"}""")
        val dialog = web.page.supportFragmentManager.fragments.single { it.javaClass.simpleName == "SpeechRecognitionDialog" }
        // A third of a second in, before the server reports the end of speech (after about a second of audio).
        val end = System.currentTimeMillis() + 300
        while (System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(50) }
        dialog.requireView().findViewById<android.view.View>(R.id.tv_close)!!.performClick()
        val answer = awaitCallback("sp")
        assertEquals(SpeechBackend.sessions.drop(before).single().text, answer.getString(1))
    }

    /** The inspire dialog records until the user sends; the page gets the text and that it was sent for editing. */
    @Test
    fun theInspireDialogAnswersWhenTheUserSends() {
        val before = SpeechBackend.sessions.size
        web.call("showInspireSpeechDialog", """{"trigger":"insp","pageName":"essay"}""")
        val dialog = web.page.supportFragmentManager.fragments.single { it.javaClass.simpleName == "InspireRecognitionDialog" }
        val end = System.currentTimeMillis() + 1_000
        while (System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(50) }
        dialog.requireView().findViewById<android.view.View>(R.id.tv_send)!!.performClick()
        val answer = awaitCallback("insp")
        val session = SpeechBackend.sessions.drop(before).single()
        assertTrue(session.frames > 0)
        val result = answer.get(1).let { if (it is org.json.JSONObject) it else org.json.JSONObject(it.toString()) }
        assertEquals(session.text, result.getString("data"))
        assertEquals(true, result.getBoolean("needEdit"))
    }

    /** A microphone whose reads fail (after half a second) ends the inspire dialog instead of leaving it recording. */
    @Test
    fun aFailingMicrophoneClosesTheInspireDialog() {
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInDirectBuffer(buffer: ByteBuffer, size: Int, blocking: Boolean): Int {
                Thread.sleep(500)
                return android.media.AudioRecord.ERROR_INVALID_OPERATION
            }
        })
        web.call("showInspireSpeechDialog", """{"trigger":"insp","pageName":"essay"}""")
        fun dialog() = web.page.supportFragmentManager.fragments.singleOrNull { it.javaClass.simpleName == "InspireRecognitionDialog" }
        assertNotNull(dialog())
        val end = System.currentTimeMillis() + 5_000
        while (dialog() != null && System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(50) }
        assertNull(dialog())
    }

    private fun awaitCallback(trigger: String): org.json.JSONArray {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            web.callback(trigger)?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("no callback to $trigger")
    }

    @After
    fun forget() {
        web.forget()
        ShadowAudioRecord.clearSource()
        ShadowMediaCodec.clearCodecs()
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            LocalBackend.start()
        }
    }
}

/*
 * Drives speech and permission flows through WebCommands, which opens speech.html, calls named
 * bridge commands with JSON, and reads answers back by trigger name. A microphone request is
 * expected to start PermissionRequestActivity. answer builds that screen from the started intent,
 * grants RECORD_AUDIO to the application if asked, and delivers the result. Two tests build
 * PermissionHelper directly with one of two rationale interceptors and count dialog fragments on
 * the page. Each test ends with web.forget(), and the last test restores SDK_INT and the stored
 * requested permissions in a finally block.
 */
package com.vallenix.permission.android.leo

import android.Manifest
import android.content.pm.PackageManager
import android.media.MediaFormat
import androidx.fragment.app.DialogFragment
import com.cytavel.android.odin.localbackend.LocalBackend
import com.cytavel.android.odin.speech.WebCommands
import com.cytavel.android.odin.sdk.datastore.PermissionDataStore
import com.vallenix.permission.android.leo.activity.PermissionRequestActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaCodec

/** The permission request screen, as the speech web command asks for the microphone. */
@RunWith(RobolectricTestRunner::class)
class PermissionRequestTest {

    @Test
    fun theMicrophoneIsAskedThroughTheRequestScreenAndTheDialogOpensOnceGranted() {
        // The device's AAC encoder (as in SpeechRecognitionTest), so the opened dialog records instead of closing on an error.
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_AUDIO_AAC, ShadowMediaCodec.CodecConfig(4096, 4096) { input, output ->
            while (input.remaining() >= 8) {
                output.put(input.get())
                input.position(input.position() + 7)
            }
        })
        val web = WebCommands("https://www.odin.example/h5/speech.html")
        web.call("hasMicrophonePermission", """{"trigger":"mic"}""")
        // Before any grant, the mic trigger gets false as its second argument.
        assertEquals(false, web.callback("mic")!!.get(1))

        web.call("showSpeechRecognitionDialog", """{"trigger":"sp","pageName":"essay","functionTitle":"语音输入"}""")
        val screen = answer(web, PackageManager.PERMISSION_GRANTED)
        assertEquals("麦克风权限使用说明", screen.findViewById<android.widget.TextView>(R.id.tv_permission_title)!!.text.toString())
        // The request screen finishes itself once the result has been handled.
        assertTrue(screen.isFinishing)
        // A first argument that is false or not a Boolean passes here, so this check only rules
        // out true.
        assertEquals(false, web.callback("sp")!!.get(0) as? Boolean ?: false)
        // Advances the looper's clock by 300 ms, so that delayed work posted up to then runs
        // before the dialogs are listed.
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertEquals(listOf("SpeechRecognitionDialog"), dialogs(web))
        web.forget()
        // Codecs are cleared so that later tests start with none registered.
        ShadowMediaCodec.clearCodecs()
    }

    @Test
    fun aRefusalShowsTheTipInsteadOfTheDialog() {
        val web = WebCommands("https://www.odin.example/h5/speech.html")
        web.call("showSpeechRecognitionDialog", """{"trigger":"sp","pageName":"essay"}""")
        answer(web, PackageManager.PERMISSION_DENIED)
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertFalse("SpeechRecognitionDialog" in dialogs(web))
        // A refusal must still show some dialog fragment, just not the recording one.
        assertTrue(dialogs(web).isNotEmpty())
        // The request is remembered, so a later "don't ask again" can be told from "never asked".
        assertTrue(PermissionDataStore.requestedPermissions.contains(Manifest.permission.RECORD_AUDIO))
        web.forget()
    }

    @Test
    fun theRationaleInterceptorShowsItsDialog() {
        val web = WebCommands("https://www.odin.example/h5/speech.html")
        val before = dialogs(web).size
        com.vallenix.permission.android.leo.permission.PermissionHelper(web.page, arrayOf(Manifest.permission.CAMERA),
            arrayListOf(com.cytavel.android.odin.sdk.util.PermissionRationaleDialogInterceptor())).requestPermissions({}, null)
        // With this interceptor, requestPermissions must add exactly one dialog fragment before
        // anything is answered.
        assertEquals(before + 1, dialogs(web).size)
        web.forget()
    }

    @Test
    fun thePermissionPackageRationaleInterceptorShowsItsDialog() {
        val web = WebCommands("https://www.odin.example/h5/speech.html")
        val before = dialogs(web).size
        com.vallenix.permission.android.leo.permission.PermissionHelper(web.page, arrayOf(Manifest.permission.CAMERA),
            arrayListOf(com.cytavel.android.odin.sdk.util.permission.PermissionRationaleDialogInterceptor())).requestPermissions({}, null)
        assertEquals(before + 1, dialogs(web).size)
        web.forget()
    }

    @Test
    fun aPermanentRefusalBeforeAndroidRTellsTheCallerOnCancel() {
        val web = WebCommands("https://www.odin.example/h5/speech.html")
        val requested = PermissionDataStore.requestedPermissions
        // Marks CAMERA as requested before and sets SDK_INT to 29, below Android R (30). In this
        // state, NeverRemindInterceptor is expected to show a NormalAlertDialog.
        PermissionDataStore.requestedPermissions = """["${Manifest.permission.CAMERA}"]"""
        org.robolectric.util.ReflectionHelpers.setStaticField(android.os.Build.VERSION::class.java, "SDK_INT", 29)
        var result: Map<String, Boolean>? = null
        try {
            com.cytavel.android.odin.sdk.util.permission.OdinEasyPermission.buildPermissionHelper(web.page, arrayOf(Manifest.permission.CAMERA),
                com.cytavel.android.odin.sdk.util.permission.NeverRemindInterceptor(web.page)).requestPermissions({}, { result = it })
            ShadowLooper.idleMainLooper()
            // Dismissing the newest NormalAlertDialog must reach the result callback with CAMERA
            // mapped to false.
            web.page.supportFragmentManager.fragments.filterIsInstance<com.cytavel.android.odin.sdk.ui.NormalAlertDialog>().last().dialogData!!.onDismissRequest()
        } finally {
            // Restoring here, in finally, keeps a failed step from leaving later tests at SDK 29
            // with CAMERA marked as requested.
            org.robolectric.util.ReflectionHelpers.setStaticField(android.os.Build.VERSION::class.java, "SDK_INT", 35)
            PermissionDataStore.requestedPermissions = requested
        }
        assertEquals(mapOf(Manifest.permission.CAMERA to false), result)
        web.forget()
    }

    /**
     * Lists the simple class names of the page's dialog fragments, so tests compare dialogs by
     * name.
     */
    private fun dialogs(web: WebCommands) =
        web.page.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().map { it.javaClass.simpleName }

    /** Opens the request screen the page started and answers the system's question with [result]. */
    private fun answer(web: WebCommands, result: Int): PermissionRequestActivity {
        // The page's next started activity must be PermissionRequestActivity, and the screen is
        // built from that same intent.
        val next = shadowOf(web.page).nextStartedActivity
        assertEquals(PermissionRequestActivity::class.java.name, next.component?.className)
        val screen = Robolectric.buildActivity(PermissionRequestActivity::class.java, next).setup().get()
        val asked = shadowOf(screen).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), asked.requestedPermissions.toList())
        // The permission is granted on the application before the result is delivered, so later
        // permission checks agree with the granted result.
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        }
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(result))
        ShadowLooper.idleMainLooper()
        return screen
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            LocalBackend.start()
        }
    }
}

/*
 * Opens a page through the routers, writes a 40×30 PNG into its cache dir, and asks the native
 * side to share it as the page would. shareAsImage base64-encodes an odinShareAsImage command for
 * the SolarWebViewV2 bridge, idles the main looper and takes the newest RenderShareImageDialog
 * from the fragment manager. Results reach the page as a javascript: callback to the named
 * trigger, which WebPages.callbackArgs turns into its [error, data] array. The last test calls
 * doShareAsImage on the CommonWebView bridge and checks the intent sent to a composer activity
 * registered on the package manager.
 */
package com.cytavel.android.solar.next.webapp.share

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.widget.ImageView
import com.bramenia.android.common.webview.CommonWebViewInterface
import com.cytavel.android.odin.localbackend.LocalBackend
import com.cytavel.android.solar.next.webapp.OdinGeneralShareWebAppActivity
import com.cytavel.android.solar.next.webapp.R
import com.cytavel.android.solar.next.webapp.WebPages
import com.cytavel.android.solar.next.webapp.bridge.CommandWebAppApi
import com.cytavel.android.solar.next.webapp.share.ui.RenderShareImageDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File

/** A page's odinShareAsImage shows its image in the share sheet; what the user does there goes back to the page's trigger. */
@RunWith(RobolectricTestRunner::class)
class ShareAsImageTest {

    @Before
    fun setUp() = WebPages.agreed()

    /**
     * Each call names its own trigger, so a test can tell which share answered the page when it
     * shares twice.
     */
    private fun shareAsImage(page: OdinGeneralShareWebAppActivity, image: File, trigger: String): RenderShareImageDialog {
        // The bridge object is the one the page registered on its WebView under that name, so the
        // call goes through the same entry point page script uses.
        val bridge = shadowOf(WebPages.webView(page)).getJavascriptInterface("SolarWebViewV2") as CommandWebAppApi
        bridge.callNative(WebPages.base64(
            """{"method":"odinShareAsImage","params":{"imagePath":"${image.absolutePath}","text":"my essay","trigger":"$trigger"}}"""
        ))
        // Runs whatever the bridge left on the main looper, so the dialog exists before the
        // fragments are read.
        ShadowLooper.idleMainLooper()
        // last() picks this call's dialog when an earlier one from the same test is still in the
        // fragment list.
        return page.supportFragmentManager.fragments.filterIsInstance<RenderShareImageDialog>().last()
    }

    @Test
    fun theImageIsSharedOrCancelled() {
        val page = WebPages.open("https://www.odin.example/h5/essay.html")
        val web = WebPages.webView(page)
        val image = File(page.cacheDir, "essay.png")
        // Width 40 is read back from the sheet's ImageView below to show the page's own file was
        // the image displayed.
        image.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }

        // the sheet shows the page's image; cancelling tells the page 701
        val dialog = shareAsImage(page, image, "cancelled")
        val shown = dialog.view!!.findViewById<ImageView>(R.id.iv_share)!!.drawable as BitmapDrawable
        assertEquals(40, shown.bitmap.width)
        dialog.view!!.findViewById<android.view.View>(R.id.text_close)!!.performClick()
        ShadowLooper.idleMainLooper()
        // Index 0 of the decoded array is the error slot; closing the sheet puts 701 there for the
        // "cancelled" trigger.
        assertEquals(701, WebPages.callbackArgs(WebPages.lastScript(web), "cancelled").getInt(0))

        // QQ cannot share here, so picking it ends with 700 for the page
        val second = shareAsImage(page, image, "shared")
        second.view!!.findViewById<android.view.View>(R.id.container_qq)!!.performClick()
        val deadline = System.currentTimeMillis() + 10_000
        var last = WebPages.lastScript(web)
        // The failure arrives some time after the click, so this polls every 50 ms until the last
        // script is a callback to "shared" with 700 at index 0; contains() is checked first
        // because callbackArgs throws on a script that is not such a callback.
        while (last?.contains("shared") != true || WebPages.callbackArgs(last, "shared").opt(0) != 700) {
            // Fails the test with the last script seen once 10 s have passed.
            assertTrue("no failure reached the page: $last", System.currentTimeMillis() < deadline)
            Thread.sleep(50)
            last = WebPages.lastScript(web)
        }
    }

    @Test
    fun pickingAChannelIsNoResultForThePage() {
        val page = WebPages.open("https://www.odin.example/h5/essay.html")
        val image = File(page.cacheDir, "essay.png")
        image.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }

        // the tap on QQ alone tells the page nothing; only the share's end answers its trigger
        shareAsImage(page, image, "picked").view!!.findViewById<android.view.View>(R.id.container_qq)!!.performClick()
        val script = shadowOf(WebPages.webView(page)).lastEvaluatedJavascript
        // Read right after the click with no idling, so this covers what the click does at once; a
        // null script passes as well.
        assertTrue("the page heard of the tap: $script", script?.contains("picked") != true)
    }

    @Test
    fun doShareAsImageHandsWeiboThePagesOwnFile() {
        val page = WebPages.open("https://www.odin.example/h5/essay.html")
        val image = File(page.cacheDir, "essay.png")
        image.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val composer = ComponentName("com.sina.weibo", "com.sina.weibo.EditActivity")
        shadowOf(page.packageManager).addActivityIfNotPresent(composer)
        shadowOf(page.packageManager).addIntentFilterForActivity(composer, IntentFilter(Intent.ACTION_SEND).apply { addDataType("image/*") })

        val bridge = shadowOf(WebPages.webView(page)).getJavascriptInterface("CommonWebView") as CommonWebViewInterface
        // The payload wraps one argument object in "arguments"; its type picks the channel.
        bridge.doShareAsImage(WebPages.base64("""{"arguments":[{"type":"SinaWeibo","imagePath":"${image.absolutePath}","trigger":"shared"}]}"""))
        val deadline = System.currentTimeMillis() + 10_000
        var toWeibo = shadowOf(page).nextStartedActivity
        // Polls every 50 ms for up to 10 s, idling the looper, since the share intent is started
        // only after queued work runs.
        while (toWeibo == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(); Thread.sleep(50)
            toWeibo = shadowOf(page).nextStartedActivity
        }
        // Only the last path segment is compared, so any Uri scheme passes as long as it ends in
        // the page's own file name.
        assertEquals("essay.png", toWeibo?.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)?.lastPathSegment)
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            // Runs once for the class, before any test's @Before.
            LocalBackend.start()
        }
    }
}

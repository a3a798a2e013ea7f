/*
 * Checks bundle rules directly. ZipUtils.unzip and BundleVerifier run against real zips built in a
 * TemporaryFolder, and the WebView client's shouldInterceptRequest runs on pages opened through
 * WebPages. The zip helper writes each name/text pair as one entry, in order, so a test can choose
 * any entry name, including one that climbs out with "../". Requests are minimal header-less GETs
 * made by request.
 */
package com.cytavel.android.vgo.web.bundle

import android.net.Uri
import android.webkit.WebResourceRequest
import com.cytavel.android.odin.localbackend.LocalBackend
import com.cytavel.android.solar.next.bundle.BundleVerifier
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.webapp.WebPages
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream

/** The rules the web bundles rest on: unzip into the project dir only, signature check, request interception. */
@RunWith(RobolectricTestRunner::class)
class BundleRulesTest {

    @get:Rule
    val tmp = TemporaryFolder()

    @Before
    fun setUp() = WebPages.agreed()

    /**
     * Returns a fresh temp file. Closing the stream through use writes the zip's central directory
     * before anything reads the file.
     */
    private fun zip(vararg entries: Pair<String, String>): File = tmp.newFile().also { file ->
        ZipOutputStream(FileOutputStream(file)).use { out ->
            for ((name, text) in entries) {
                out.putNextEntry(ZipEntry(name)); out.write(text.toByteArray()); out.closeEntry()
            }
        }
    }

    @Test
    fun unzipWritesInsideTheTargetOnly() {
        val dir = File(tmp.root, "proj_1")
        val ok = ZipUtils.unzip(ZipInputStream(FileInputStream(zip("index.html" to "<p>", "js/a.js" to "1"))), dir.path)
        assertTrue(ok.first)
        // unzip returns a pair: success first, then the entry names it wrote, in zip order.
        assertEquals(listOf("index.html", "js/a.js"), ok.second)
        assertEquals("1", File(dir, "js/a.js").readText())

        // An entry that climbs out of the target must make unzip report failure, and no file may
        // appear in the target's parent.
        val bad = ZipUtils.unzip(ZipInputStream(FileInputStream(zip("../evil.txt" to "x"))), File(tmp.root, "proj_2").path)
        assertFalse(bad.first)
        assertFalse(File(tmp.root, "evil.txt").exists())
    }

    @Test
    fun bundleWhoseSignDoesNotMatchIsRefused() = runBlocking {
        val file = zip("index.html" to "<p>")
        // SHA-256 gives 32 bytes, so its hex form is 64 characters long.
        assertEquals(64, BundleVerifier.sha256Hex(file).length)
        // checkSign returns a Result. A sign not made for this file may fail or give false but
        // must not give true, and a three-character sign must fail outright.
        assertTrue(BundleVerifier.checkSign(file, "00".repeat(384)).getOrNull() != true)
        assertTrue(BundleVerifier.checkSign(file, "abc").isFailure)
    }

    @Test
    fun pageRequestsForLocalImagesAreServedFromFiles() {
        val web = WebPages.webView(WebPages.open("https://www.odin.example/h5/images.html"))
        val client = shadowOf(web).webViewClient
        val image = tmp.newFile("photo.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // The image path is URL-encoded into id, so its slashes stay inside one query value.
        val served = client.shouldInterceptRequest(web, request("https://www.odin.example/native-utils/image?id=" + Uri.encode(image.path)))
        // Only the file's base name is expected in the x-vgo-local-file header, not its path.
        assertEquals("photo.jpg", served!!.responseHeaders["x-vgo-local-file"])
        assertEquals(listOf(1, 2, 3), served.data.readBytes().map { it.toInt() })
        // A null answer leaves the request to the WebView's normal loading, which is what happens
        // when no file exists at the path.
        assertNull(client.shouldInterceptRequest(web, request("https://www.odin.example/native-utils/image?id=/no/such.jpg")))
        // bundles are off until the remote config turns them on: page files go to the network
        assertNull(client.shouldInterceptRequest(web, request("https://www.odin.example/h5/proj/index.js")))
    }

    @Test
    fun localImagePrefixServesTheImageCacheOnly() {
        val web = WebPages.webView(WebPages.open("https://www.odin.example/h5/images.html"))
        val client = shadowOf(web).webViewClient
        // urlToFile maps a key to its file in the bitmap cache. mkdirs creates that file's folder
        // before the write.
        val cached = CoreDelegateHelper.bitmapCache.urlToFile("page-image").apply { parentFile!!.mkdirs(); writeBytes(byteArrayOf(1, 2, 3)) }
        assertEquals(listOf(1, 2, 3), client.shouldInterceptRequest(web, request("ytklocalimage://" + cached.path))!!.data.readBytes().map { it.toInt() })
        val other = File(web.context.filesDir, "avatar.png").apply { writeBytes(byteArrayOf(4)) }
        // A real file outside the bitmap cache is not served under the same prefix.
        assertNull(client.shouldInterceptRequest(web, request("ytklocalimage://" + other.path)))
    }

    /**
     * Only getUrl carries data. The other methods give fixed answers for a sub-frame GET with no
     * headers.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = false
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            LocalBackend.start()
        }
    }
}

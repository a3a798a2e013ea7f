/*
 * Drives ShareDelegateImpl and ShareKit against a plain FragmentActivity host and a proxy IWebApp,
 * with the apps on the phone set through Robolectric's package manager. Each test first accepts
 * both agreements and runs initApp; afterwards the agreements are withdrawn again. Results come
 * back later than the share call, so waitFor idles the main looper until the host's next started
 * activity, a page reply or a ShareKit callback shows up. Page replies are the base64 arguments of
 * the scripts the delegate passes to loadUrl, decoded into a JSON array of error and channel name.
 */
package com.cytavel.android.solar.next.webapp.share

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.bramenia.android.common.webview.bean.DoShareAsImageBean
import com.bramenia.android.common.webview.bean.DoShareBean
import com.bramenia.android.common.webview.util.gson
import com.bramenia.android.vgo.webappinterface.IWebApp
import com.cytavel.android.odin.datastore.DeviceInfoDataStore
import com.cytavel.android.odin.localbackend.LocalBackend
import com.cytavel.android.odin.startup.ApplicationInitHelper
import com.cytavel.android.solar.next.webapp.share.ui.DefaultShareContext
import com.cytavel.android.solar.next.webapp.share.ui.createDataProvider
import com.vallenix.android.solar.share.ShareKit
import com.vallenix.android.solar.share.qq.QQFileShareData
import com.vallenix.android.solar.share.qq.QQShareRouterActivity
import com.vallenix.android.solar.share.shareInterface.IDataProvider
import com.vallenix.android.solar.share.shareInterface.IShareCallback
import com.vallenix.android.solar.shareInterface.ChannelFailData
import com.vallenix.android.solar.shareInterface.IShareData
import com.vallenix.android.solar.shareInterface.IShareFailData
import java.io.File
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Shares from a web page (the page's `doShare`/`doShareAsImage` bridge calls reach [ShareDelegateImpl]), from its
 * share window and from the PDF result page's QQ button, with the user's agreements accepted so the share kit is
 * set up; which apps are installed is set on the phone's package manager.
 */
@RunWith(RobolectricTestRunner::class)
class ShareDelegateTest {

    /**
     * A getter, so each use reads the application of the running test's environment.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Built on first use; JUnit makes a new instance per test, so each test has its own host, and
     * every started activity and the proxy's getActivity answer go through it.
     */
    private val host by lazy { Robolectric.buildActivity(FragmentActivity::class.java).setup().get() }
    /**
     * Decoded replies in arrival order; tests read only the first.
     */
    private val pageReplies = mutableListOf<String>()

    @Before
    fun agreementsAccepted() {
        agreed(true)
        // Called after the flags are set, so initApp sees both agreements accepted.
        ApplicationInitHelper.initApp(app)
    }

    @After
    fun forgetAgreements() = agreed(false)

    @Test
    fun pageShareToQQOpensTheQQShareScreen() {
        // Without file sharing the package is installed but has no JumpActivity that takes sends.
        installQQ(fileShare = false)
        ShareDelegateImpl().doShare(page(), bean("QQ"))
        val router = waitFor { shadowOf(host).nextStartedActivity }
        // The delegate goes through QQShareRouterActivity rather than starting the QQ package
        // directly.
        assertEquals(QQShareRouterActivity::class.java.name, router.component?.className)
        // The QQ SDK is not in this build: its stand-in answers the share with an error, which the page gets.
        Robolectric.buildActivity(QQShareRouterActivity::class.java, router).setup()
        // Error 2200 in the first slot, channel name in the second.
        assertEquals("[2200,\"QQ\"]", waitFor { pageReplies.firstOrNull() })
    }

    @Test
    fun pageImageShareToWeiboHandsTheImageToWeibo() {
        val composer = ComponentName("com.sina.weibo", "com.sina.weibo.EditActivity")
        shadowOf(app.packageManager).addActivityIfNotPresent(composer)
        shadowOf(app.packageManager).addIntentFilterForActivity(composer, IntentFilter(Intent.ACTION_SEND).apply { addDataType("image/*") })
        val image = File(app.cacheDir, "report.png").apply {
            outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val bean = gson.fromJson(
            """{"type":"SinaWeibo","trigger":"onShared","imagePath":"${image.absolutePath}","text":"我的作文得了优"}""",
            DoShareAsImageBean::class.java,
        )
        ShareDelegateImpl().doShareAsImage(page(), bean)
        // null in the error slot is the success reply; it is read before the started activity is
        // taken.
        assertEquals("[null,\"SinaWeibo\"]", waitFor { pageReplies.firstOrNull() })
        val toWeibo = shadowOf(host).nextStartedActivity
        assertEquals(composer, toWeibo.component)
        assertEquals("我的作文得了优", toWeibo.getStringExtra(Intent.EXTRA_TEXT))
        // Only the scheme is checked: the image path reaches the composer as a content Uri, not a
        // file: one.
        assertEquals("content", toWeibo.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)?.scheme)
    }

    @Test
    fun shareWindowToDingTalkHandsTheLinkAsText() {
        val launcher = ComponentName(DING_TALK, "$DING_TALK.LaunchHomeActivity")
        shadowOf(app.packageManager).addActivityIfNotPresent(launcher)
        // A launcher filter lets a launcher query for the package resolve to this activity.
        shadowOf(app.packageManager).addIntentFilterForActivity(launcher, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        // What the page's share window does for a channel tap, with the share info the page gave it.
        ShareKit.ShareKitBuilder().with(DefaultShareContext(host)).data(createDataProvider(SHARE_INFO, "", 0))
            .build().share(ShareChannel.DingDing.channelData)
        val toDingTalk = waitFor { shadowOf(host).nextStartedActivity }
        assertEquals(DING_TALK, toDingTalk.`package`)
        val text = toDingTalk.getStringExtra(Intent.EXTRA_TEXT)!!
        // The text is title, description and link joined by newlines, with from=dingding appended
        // to SHARE_INFO's jumpUrl: ".../report/1" becomes ".../report/1?from=dingding".
        assertTrue(text, text.startsWith("作文批改报告\n来看看这篇作文\nhttps://odin.example/report/1?from=dingding"))
    }

    @Test
    fun pageShareToWeChatWithoutWeChatSaysNotInstalled() {
        // No WeChat package is registered, so the reply carries error 2200 and "WeChat".
        ShareDelegateImpl().doShare(page(), bean("WeChat"))
        assertEquals("[2200,\"WeChat\"]", waitFor { pageReplies.firstOrNull() })
        // The toast is checked only after another idle, in case it is posted after the reply.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("没有安装微信客户端", toastText())
    }

    @Test
    fun pdfShareToQQHandsTheFileToQQ() {
        installQQ(fileShare = true)
        val result = shareFileToQQ()
        val router = waitFor { shadowOf(host).nextStartedActivity }
        // The class is found by name from the router's intent and the cast is unchecked; building
        // it with that intent makes it send the file.
        val screen = Robolectric.buildActivity(Class.forName(router.component!!.className) as Class<Activity>, router).setup().get()
        // The file goes out with startActivityForResult, so the result below can be fed back to
        // the same screen.
        val toQQ = shadowOf(screen).nextStartedActivityForResult
        assertEquals(QQ_JUMP, toQQ.intent.component?.className)
        assertEquals(PDF, toQQ.intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
        // Feeding RESULT_OK back to the screen is what ends in onShareSuccess.
        shadowOf(screen).receiveResult(toQQ.intent, Activity.RESULT_OK, Intent())
        assertEquals("success", waitFor { result.firstOrNull() })
    }

    @Test
    fun qqWithoutFileSharingIsNotCompatible() {
        installQQ(fileShare = false)
        val result = shareFileToQQ()
        assertEquals("fail", waitFor { result.firstOrNull() })
        // Compared by identity with the ChannelFailData constant, not by equality.
        assertSame(ChannelFailData.VERSION_NOT_COMPATIBLE, failure)
    }

    /**
     * Written by shareFileToQQ's fail callback; each test has a fresh instance, so it starts null.
     */
    private var failure: IShareFailData? = null

    /** What the PDF result page does for its QQ button once the PDF is downloaded. */
    private fun shareFileToQQ(): List<String> {
        // Filled by the callback later; the list is returned before any result, so callers read it
        // through waitFor.
        val result = mutableListOf<String>()
        ShareKit.ShareKitBuilder()
            .with(DefaultShareContext(host))
            .data(object : IDataProvider<IShareData> {
                // Every channel name gets the same data: QQ file-share data for PDF.
                override fun getShareInfo(channelName: String): IShareData = QQFileShareData(PDF)
            })
            .callback(object : IShareCallback {
                // The host is the lifecycle owner the kit ties the callback to.
                override fun shareCallbackOwner(): LifecycleOwner = host
                override fun onShareChannelClick(channelName: String) {}
                override fun onShareSuccess(channelName: String) { result.add("success") }
                override fun onShareCancel(channelName: String) { result.add("cancel") }
                override fun onShareFail(channelName: String, shareFailData: IShareFailData?) {
                    failure = shareFailData
                    result.add("fail")
                }
            })
            .build()
            .share(ShareChannel.QQ.channelData)
        // Returned at once; the share goes on after this returns.
        return result
    }

    /** The bridge call's payload, as the page sends it. */
    private fun bean(platform: String): DoShareBean = gson.fromJson(
        """{"type":"$platform","trigger":"onShared","shareInfoJson":$SHARE_INFO}""",
        DoShareBean::class.java,
    )

    /** The web page in [host]: it keeps what the app calls back into its JavaScript. */
    private fun page(): IWebApp = Proxy.newProxyInstance(IWebApp::class.java.classLoader, arrayOf(IWebApp::class.java)) { _, method, args ->
        when (method.name) {
            "getActivity" -> host
            "getFrogPage" -> "report"
            "post" -> { (args[0] as Runnable).run(); true }
            "loadUrl" -> {
                // The script is expected to hold the payload as `name("<base64>")`; the text
                // between `("` and `")` is decoded, so a script without that form yields a wrong
                // or failing decode.
                val js = args[0] as String
                pageReplies.add(String(Base64.decode(js.substringAfter("(\"").substringBefore("\")"), Base64.DEFAULT)))
                // The interface method returns nothing, so Unit is what the proxy hands back.
                Unit
            }
            else -> null
        }
    } as IWebApp

    private fun installQQ(fileShare: Boolean) {
        val packages = shadowOf(app.packageManager)
        // Makes the package known as installed, with no activities of its own.
        packages.installPackage(PackageInfo().apply { packageName = QQ })
        if (fileShare) {
            val jump = ComponentName(QQ, QQ_JUMP)
            packages.addActivityIfNotPresent(jump)
            // Any MIME type is accepted; pdfShareToQQHandsTheFileToQQ checks that the file intent
            // targets this JumpActivity.
            packages.addIntentFilterForActivity(jump, IntentFilter(Intent.ACTION_SEND).apply { addDataType("*/*") })
        }
    }

    /** The text of the app's toast (its own layout with one message view). */
    private fun toastText(): String? {
        // Depth-first: the first TextView found in child order wins; a layout with no TextView
        // gives null.
        fun text(view: View?): String? = when (view) {
            is TextView -> view.text.toString()
            is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { text(view.getChildAt(it)) }
            else -> null
        }
        // Uses the shadow's recorded text first and searches the custom view only when that is
        // null; null when no toast was shown.
        return ShadowToast.getLatestToast()?.let { ShadowToast.getTextOfLatestToast() ?: text(it.view) }
    }

    private fun agreed(accepted: Boolean) {
        // Basic mode is switched off on both calls, so forgetAgreements leaves it off as well.
        DeviceInfoDataStore.enableBasicMode = false
        DeviceInfoDataStore.hasUserAgreement = accepted
        DeviceInfoDataStore.hasChildAgreement = accepted
    }

    /** Runs the main looper until [read] gives a value (the share converts its data off the main thread). */
    private fun <T> waitFor(read: () -> T?): T {
        // Up to 100 rounds of idle, read and a 50 ms sleep, about 5 s in all; the first non-null
        // read returns at once.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(50)
        }
        // One last read after the final sleep before the test fails.
        return read() ?: throw AssertionError("the share gave no result")
    }

    companion object {
        /**
         * Spliced raw into bean()'s JSON as an object, and passed as-is to createDataProvider in
         * the share-window test.
         */
        private const val SHARE_INFO = """{"title":"作文批改报告","description":"来看看这篇作文","jumpUrl":"https://odin.example/report/1"}"""
        private const val DING_TALK = "com.alibaba.android.rimet"
        private const val QQ = "com.tencent.mobileqq"
        private const val QQ_JUMP = "com.tencent.mobileqq.activity.JumpActivity"
        /**
         * No file exists at this path; the Uri is only compared by equality with the EXTRA_STREAM
         * QQ receives.
         */
        private val PDF: Uri = Uri.fromFile(File("/sdcard/odin/批改报告.pdf"))

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            // Runs once for the class, before any test's @Before.
            LocalBackend.start()
        }
    }
}

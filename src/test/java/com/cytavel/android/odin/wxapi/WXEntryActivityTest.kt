package com.cytavel.android.odin.wxapi

import android.content.Intent
import android.os.Bundle
import com.cytavel.android.odin.localbackend.LocalBackend
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** WeChat opens the app's callback screen with a message from a shared card; the screen routes the card's link. */
@RunWith(RobolectricTestRunner::class)
class WXEntryActivityTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun weChatMessageOpensItsLink() {
        assertEquals("$ACTIVITIES.MyInfoActivity", open(fromWeChat("""{"url":"odinxyzw://odin-xyzw/myInfo"}""")))
    }

    @Test
    fun weChatMessageWithALinkNoScreenTakesGoesHome() {
        assertEquals("$ACTIVITIES.HomeActivity", open(fromWeChat("""{"url":"odinxyzw://odin-xyzw/noSuchPage"}""")))
    }

    @Test
    fun intentNotSentByWeChatIsIgnored() {
        val forged = fromWeChat("""{"url":"odinxyzw://odin-xyzw/myInfo"}""").apply { removeExtra("wx_token_key") }
        assertNull(open(forged))
    }

    /** The intent WeChat sends to `<package>.wxapi.WXEntryActivity`, built with the WeChat SDK's own message sender. */
    private fun fromWeChat(messageExt: String): Intent {
        val req = ShowMessageFromWX.Req().apply { message = WXMediaMessage().apply { this.messageExt = messageExt } }
        MMessageActV2.send(app, MMessageActV2.Args().apply {
            targetPkgName = app.packageName
            content = "weixin://sendreq?appid=wx-odin"
            bundle = Bundle().also(req::toBundle)
        })
        // WeChat marks its intents with the open-API token.
        return shadowOf(app).nextStartedActivity.putExtra("wx_token_key", "com.tencent.mm.openapi.token")
    }

    /** Starts the callback screen with [intent]; gives the class of the screen it opens. */
    private fun open(intent: Intent): String? {
        assertEquals(WXEntryActivity::class.java.name, intent.component?.className)
        val screen = Robolectric.buildActivity(WXEntryActivity::class.java, intent).setup().get()
        return shadowOf(screen).nextStartedActivity?.component?.className
    }

    companion object {
        private const val ACTIVITIES = "com.cytavel.android.odin.activity"

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            LocalBackend.start()
        }
    }
}

/*
 * Builds the Compose screens for the basic-function mode setting: a standalone page and a variant
 * shown as a tab. Both stack a status bar spacer, a title bar, a switch row and an explanation
 * block inside a white full-screen column. The standalone page reads the switch state from
 * DeviceInfoDataStore.enableBasicMode when it composes. The tab variant always shows the switch as
 * on and hides the back arrow. Taps on the switch and on the title bar are handed to click-action
 * objects that receive the state or activity they need.
 */
package com.cytavel.android.odin.business.basicfunc.ui

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.cytavel.android.odin.R
import com.cytavel.android.odin.business.login.theme.themeColor2
import com.cytavel.android.odin.business.login.theme.themeColor3
import com.cytavel.android.odin.check.ui.BasicModeClickAction
import com.cytavel.android.odin.datastore.DeviceInfoDataStore
import com.cytavel.android.solar.next.compose.ui.StatusBarSpacer
import com.cytavel.android.solar.next.compose.ui.TitleBar
import com.cytavel.android.solar.next.compose.ui.noRippleClickable
import com.cytavel.android.solar.next.webapp.share.ui.odinSp

@Composable
fun BasicFunctionSettingApp() {
    // Must be hosted directly in an Activity, because the plain cast throws if the context is
    // anything else.
    val activity = LocalContext.current as Activity

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
    ) {
        // 顶部状态栏空间
        StatusBarSpacer()
        
        // 标题栏
        PageTitleBar(activity = activity)
        
        // 开关栏
        SwitchBar(activity = activity, enableBasicMode = DeviceInfoDataStore.enableBasicMode)

        // 功能说明
        FunctionExplain()
    }
}

/**
 * Same layout as the standalone page, but the switch state is fixed to true rather than read from
 * the data store.
 */
@Composable
fun BasicFunctionSettingTabApp() {
    val activity = LocalContext.current as Activity

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
    ) {
        // 顶部状态栏空间
        StatusBarSpacer()

        // 标题栏
        PageTitleBar(activity = activity, isTabChild = true)

        // 开关栏
        SwitchBar(activity = activity, enableBasicMode = true)

        // 功能说明
        FunctionExplain()
    }
}

@Composable
private fun FunctionExplain () {
    // fillMaxSize takes the height left under the switch row, so the grey background reaches the
    // bottom of the screen.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFF8F9FE))
    ) {
        Spacer(modifier = Modifier.height(24.dp))

        Text(
            text = "什么是基本功能模式？",
            color = themeColor3,
            fontSize = 16.odinSp,
            modifier = Modifier.padding(horizontal = 16.dp)
        )

        Spacer(modifier = Modifier.height(8.dp))

        Text(
            text ="为向用户提供注册/登录、作文批改、Al写作、同步作文、搜索等丰富多样的服务，我们会根据用户使用服务时收到的告知或作出的授权、用户服务协议及隐私政策约定、法律法规的相关规定收集并使用用户的个人信息。\n" +
                "如果你仅希望使用小辕作文为你提供的基本功能模式(作文素材和精选作文功能)，可选择进入基本功能模式。",
            color = themeColor3,
            fontSize = 14.odinSp,
            modifier = Modifier.padding(horizontal = 16.dp)
        )
    }
}

// 页面标题栏
@Composable
internal fun PageTitleBar(activity: Activity, isTabChild: Boolean = false) {
    // The remember calls keep the same lambda instances across recompositions. The back handler is
    // rebuilt only when the activity changes, and the back arrow is hidden when isTabChild is
    // true.
    TitleBar(
        title = "基本功能模式",
        subtitle = "",
        showBack = !isTabChild,
        onActionClick = remember { { BasicFunctionClickAction(0).invoke() } },
        onBackClick = remember(activity) { ActivityClickAction(activity) }
    )
}

// 开关控制栏
@Composable
private fun SwitchBar(activity: Activity, enableBasicMode: Boolean) {
    // Padding comes before background, so the white fill covers only the area inside the vertical
    // padding. The parent column is white as well, so the padding area still looks white.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp)
            .background(Color.White),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text column all the width the image does not use, which pins the
        // switch to the right edge.
        Column(modifier = Modifier.weight(1f).padding(start = 16.dp)) {
            // 左侧功能说明
            Text(text = "基本功能模式", color = themeColor2, fontSize = 16.odinSp)
            Spacer(modifier = Modifier.height(2.dp))
            Text(text = "切换后仅使用作文素材和精选作文功能", color = Color(0xFFA8A8A8), fontSize = 12.odinSp)
        }

        // 右侧开关
        val image = if (enableBasicMode) {
            R.drawable.basicfunction_switch_open
        } else {
            R.drawable.basicfunction_switch_close
        }
        // Only the image is clickable. It passes the enableBasicMode value this row was composed
        // with, so the tab variant always passes true.
        Image(
            painter = painterResource(id = image),
            contentDescription = null,
            modifier = Modifier
                .padding(end = 16.dp)
                .noRippleClickable { BasicModeClickAction(2, enableBasicMode, activity).invoke() }
        )
    }
}

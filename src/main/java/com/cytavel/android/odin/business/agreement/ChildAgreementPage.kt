/*
 * Shows a two-stage age check for youth protection, driven by the showPrivacyAgree state. In the
 * first stage, the first callback moves to the second stage and the second callback confirms. In
 * the second stage, the first callback closes the app's activities and the second callback
 * confirms. Confirming saves the agreement flags, initialises the app, opens the home activity and
 * starts the login flow.
 */
package com.cytavel.android.odin.business.agreement

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavHostController
import com.cytavel.android.odin.OdinApplication
import com.cytavel.android.odin.business.common.ui.OdinComposeDialog
import com.cytavel.android.odin.business.login.frog.LoginFrog
import com.cytavel.android.odin.business.login.logic.LoginRouteManager
import com.cytavel.android.odin.datastore.DeviceInfoDataStore
import com.cytavel.android.odin.startup.ApplicationInitHelper
import com.cytavel.android.odin.utils.ActivityManager
import com.cytavel.android.solar.next.core.CoreDelegateHelper

@Composable
fun ChildAgreementPage(navigator: NavHostController) {
    // This cast throws ClassCastException if the composition is not hosted directly by an
    // Activity.
    val context = LocalContext.current as Activity
    // The state comes from remember rather than rememberSaveable, so recreating the activity
    // returns the page to the first stage.
    val showPrivacyAgree = remember { mutableStateOf(false) }
    Column(
        modifier = Modifier
            .padding(horizontal = 50.dp)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        if (!showPrivacyAgree.value) {
            // This effect is keyed on Unit, so it runs once when its branch enters composition and
            // again when the page switches to the other branch.
            LaunchedEffect(key1 = Unit, block = {
                LoginFrog()
            })
            OdinComposeDialog(
                "青少年守护",
                "星河写作重视未成年人的信息保护，请确认您的年龄，便于平台基于个人信息保护政策加密存储和保护未成年人信息。",
                "已满14岁",
                "未满14岁",
                {
                    showPrivacyAgree.value = true
                }, {
                    confirmChildAgreement(context)
                }
            )
        } else {
            LaunchedEffect(key1 = Unit, block = {
                LoginFrog()
            })
            OdinComposeDialog(
                "青少年守护",
                "由于您未满14岁,请确保您已获得监护人的同意,再使用App内功能。",
                "监护人已同意",
                "退出App",
                {
                    (context as? FragmentActivity)?.let {
                        // The safe cast skips hideLoading for hosts that are not a
                        // FragmentActivity.
                        CoreDelegateHelper.uiUtils.hideLoading(it)
                    }
                    // ActivityManager.finishAllExclude is passed this activity, and the next line
                    // then finishes the activity itself.
                    ActivityManager.finishAllExclude(context)
                    context.finish()
                }, {
                    confirmChildAgreement(context)
                }
            )
        }
    }
}

/**
 * 确认青少年协议：保存确认状态，初始化应用并回到首页
 */
fun confirmChildAgreement(activity: Activity) {
    // Both flags are written before initApp runs.
    DeviceInfoDataStore.hasChildAgreement = true
    DeviceInfoDataStore.enableBasicMode = false
    ApplicationInitHelper.initApp(OdinApplication.getInstance())
    // This is an unchecked cast, unlike the safe cast in the exit callback.
    CoreDelegateHelper.uiUtils.hideLoading(activity as FragmentActivity)
    // finish() only schedules the activity's teardown, so the activity is still used as the
    // context for the navigation calls below.
    activity.finish()
    CoreDelegateHelper.jumpUtilsDelegate.toHomeActivity(activity)
    LoginRouteManager.startLoginFlow(activity)
}

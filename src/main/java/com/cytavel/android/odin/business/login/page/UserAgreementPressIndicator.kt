/*
 * Turns taps on the user-agreement text into opening the matching agreement web page.
 * detectUserAgreementTaps installs a tap detector, and each tap goes to onUserAgreementTap. That
 * function reads the latest text layout from the shared state, maps the tap position to a
 * character offset, looks up an agreement URL for it, and opens a web page titled from MainUrl.
 */
package com.cytavel.android.odin.business.login.page

import android.app.Activity
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.text.TextLayoutResult
import com.vallenix.android.solar.log.L
import com.vallenix.android.solar.routerInterface.ActivityRouterContext
import com.cytavel.android.odin.business.agreement.getAgreementUrl
import com.cytavel.android.odin.network.MainUrl
import com.cytavel.android.odin.sdkapi.OdinDelegateHelper
import com.cytavel.android.solar.next.core.CoreDelegateHelper

internal suspend fun PointerInputScope.detectUserAgreementTaps(
    layoutResult: MutableState<TextLayoutResult?>,
    activity: Activity
) {
    // detectTapGestures suspends while the pointer input block runs, so this call does not return
    // while taps are being handled.
    detectTapGestures(
        onTap = { offset: Offset ->
            onUserAgreementTap(layoutResult, activity, offset)
        }
    )
}

private fun onUserAgreementTap(
    state: MutableState<TextLayoutResult?>,
    activity: Activity,
    offset: Offset
) {
    // If no layout has been stored in the state yet, the tap is ignored.
    state.value?.getOffsetForPosition(offset)?.let { tapOffset -> // 获取点击位置
        L.info("VerifyLoginPage", "UserAgreementClick offset = $tapOffset")
        val agreementUrl: String = getAgreementUrl(tapOffset, 2, 9, 14)
        // A blank URL means the tapped character belongs to no agreement link, so nothing opens.
        if (agreementUrl.isNotBlank()) {
            CoreDelegateHelper.webAppHelper
                .toGeneralShareWebPage(
                    ActivityRouterContext(activity),
                    MainUrl.getUrlTitle(agreementUrl),
                    agreementUrl,
                    OdinDelegateHelper.getProductConfig(),
                    false,
                    false
                )
        }
    }
}

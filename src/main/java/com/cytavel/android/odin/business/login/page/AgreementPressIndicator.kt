/*
 * Turns taps on the agreement text into opened web pages. The class is itself a suspend block over
 * PointerInputScope, so it can be handed straight to pointer input handling. Each detected tap
 * goes to handleTap, which maps the tap to a character offset through the current text layout and
 * asks getAgreementUrl for a link there. A non-blank result is opened in the general share web
 * page.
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

/**
 * 协议文本的按压指示器
 */
class AgreementPressIndicator(
    private val layoutResult: MutableState<TextLayoutResult?>,
    private val activity: Activity,
) : suspend (PointerInputScope) -> Unit {
    /**
     * Only onTap is supplied, so other gestures detected here trigger nothing.
     */
    override suspend fun invoke(scope: PointerInputScope) {
        scope.detectTapGestures(onTap = { position -> handleTap(layoutResult, activity, position) })
    }

    private companion object {
        fun handleTap(
            layoutResultState: MutableState<TextLayoutResult?>,
            activity: Activity,
            position: Offset
        ) {
            // The layout state is read at tap time. A tap before the text has been laid out (state
            // still null) does nothing.
            layoutResultState.value?.let { layoutResult ->
                val offset = layoutResult.getOffsetForPosition(position)
                L.info("VerifyLoginPage", "UserAgreementClick offset = $offset")
                // Character ranges of the agreement links inside the agreement text
                val userAgreementUrl = getAgreementUrl(offset, 27, 37, 43)
                // A blank URL counts as no link at this offset, so no page is opened and no title
                // is looked up.
                if (userAgreementUrl.isNotBlank()) {
                    val url = MainUrl.getUrlTitle(userAgreementUrl)
                    CoreDelegateHelper.webAppHelper.toGeneralShareWebPage(
                        ActivityRouterContext(activity),
                        url,
                        userAgreementUrl,
                        OdinDelegateHelper.getProductConfig(),
                        false,
                        false
                    )
                }
            }
        }
    }
}

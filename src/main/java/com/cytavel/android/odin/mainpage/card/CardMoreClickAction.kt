/*
 * Handles the "more" click of three main-page cards, plus one flag reset, chosen by type. Types 0,
 * 1 and 2 cast target to an Activity. Each opens a web page whose address is the URL delegate's
 * host plus a fixed path for the material, selected-composition or sync-composition page. Each
 * then logs a click event for that card. Any other type treats target as a MutableState<Boolean>
 * and sets it to false, with no logging.
 */
package com.cytavel.android.odin.mainpage.card

import android.app.Activity
import androidx.compose.runtime.MutableState
import com.vallenix.android.solar.routerInterface.ActivityRouterContext
import com.cytavel.android.odin.mainpage.frog.MainPageFrog
import com.cytavel.android.odin.sdkapi.OdinDelegateHelper
import com.cytavel.android.odin.sdkapi.OdinProductConfig
import com.cytavel.android.solar.next.core.CoreDelegateHelper

class CardMoreClickAction(
    private val target: Any,
    private val type: Int,
) : () -> Unit {
    override fun invoke() {
        when (type) {
            0 -> {
                (target as Activity).run {
                    // The Activity is wrapped in ActivityRouterContext here, while the other click
                    // actions in this package pass the Activity itself.
                    CoreDelegateHelper.webAppHelper.toGeneralShareWebPage(
                        ActivityRouterContext(this@run),
                        "",
                        "${OdinDelegateHelper.getUrlUtilsDelegate().host}/h5/odin-web-composition/material.html",
                        OdinProductConfig(),
                        true,
                        true,
                        false
                    )
                    // The event is logged only after the page call returns.
                    MainPageFrog().logger.log("/click/home/materialMore")
                }
            }

            // This path ends in "#/", so the page opens at its root hash route.
            1 -> {
                (target as Activity).run {
                    CoreDelegateHelper.webAppHelper.toGeneralShareWebPage(
                        ActivityRouterContext(this@run),
                        "",
                        "${OdinDelegateHelper.getUrlUtilsDelegate().host}/h5/odin-web-composition/selected-composition.html#/",
                        OdinProductConfig(),
                        true,
                        true,
                        false
                    )
                    MainPageFrog().logger.log("/click/home/weeklyPickMore")
                }
            }

            2 -> {
                (target as Activity).run {
                    CoreDelegateHelper.webAppHelper.toGeneralShareWebPage(
                        ActivityRouterContext(this@run),
                        "",
                        "${OdinDelegateHelper.getUrlUtilsDelegate().host}/h5/odin-web-composition/sync-composition.html",
                        OdinProductConfig(),
                        true,
                        true,
                        false
                    )
                    // Each card branch makes a new MainPageFrog, so no logger state is kept
                    // between clicks.
                    MainPageFrog().logger.log("/click/home/syncCompositionMore")
                }
            }

            else -> {
                (target as MutableState<Boolean>).value = false
            }
        }
    }
}

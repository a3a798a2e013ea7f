/*
 * Opens the detail page of one selected composition from an Activity and logs the click. The
 * address is the URL delegate's host plus a composition path whose {token} placeholder is replaced
 * by composition.token, with type=composition kept in the query. Both branches are the same, so
 * type does not change the result.
 */
package com.cytavel.android.odin.mainpage.card

import android.app.Activity
import com.cytavel.android.odin.mainpage.data.SelectedComposition
import com.cytavel.android.odin.mainpage.frog.MainPageFrog
import com.cytavel.android.odin.sdkapi.OdinDelegateHelper
import com.cytavel.android.odin.sdkapi.OdinProductConfig
import com.cytavel.android.solar.next.core.CoreDelegateHelper

class WeeklyPickItemClickAction(
    private val activity: Activity,
    private val composition: SelectedComposition,
    private val type:Int,
) :()->Unit {
    override fun invoke() {
        when(type) {
            0 -> {
                // For token abc, the path reads
                // /h5/odin-web-composition/composition.html?token=abc&type=composition#/detail.
                CoreDelegateHelper.webAppHelper.toGeneralShareWebPage(
                    activity,
                    "",
                    "${OdinDelegateHelper.getUrlUtilsDelegate().host}${"/h5/odin-web-composition/composition.html?token={token}&type=composition#/detail".replace(
                        "{token}",
                        composition.token
                    )}",
                    OdinProductConfig(),
                    true,
                    true,
                    false
                )
                // Both the token and the composition's labelText go into the event, under
                // compositionid and label, on a MainPageFrog made for this click.
                MainPageFrog().logger.extra("compositionid", composition.token).extra("label", composition.labelText).log("/click/home/weeklyPickItem")
            }
            else -> {
                CoreDelegateHelper.webAppHelper.toGeneralShareWebPage(
                    activity,
                    "",
                    "${OdinDelegateHelper.getUrlUtilsDelegate().host}${"/h5/odin-web-composition/composition.html?token={token}&type=composition#/detail".replace(
                        "{token}",
                        composition.token
                    )}",
                    OdinProductConfig(),
                    true,
                    true,
                    false
                )
                MainPageFrog().logger.extra("compositionid", composition.token).extra("label", composition.labelText).log("/click/home/weeklyPickItem")
            }
        }

    }
}

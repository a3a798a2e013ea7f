/*
 * Opens the detail page of one sync-composition unit from an Activity and logs the click with the
 * unit's token. The address is the URL delegate's host followed by a path whose {token}
 * placeholder is replaced by digest.token. Both branches do the same, so type does not change the
 * outcome.
 */
package com.cytavel.android.odin.mainpage.card

import android.app.Activity
import com.cytavel.android.odin.mainpage.data.SyncCompositionDigest
import com.cytavel.android.odin.mainpage.frog.MainPageFrog
import com.cytavel.android.odin.sdkapi.OdinDelegateHelper
import com.cytavel.android.odin.sdkapi.OdinProductConfig
import com.cytavel.android.solar.next.core.CoreDelegateHelper

class SyncCompositionItemClickAction(
    private val  activity: Activity,
    private val  digest: SyncCompositionDigest,
    private val  type:Int
): ()->Unit {
    override fun invoke() {
        when(type){
            0->{
                // For token abc, the path becomes
                // /h5/odin-web-composition/sync-composition.html?token=abc#/detail. The token is
                // put in as it stands.
                CoreDelegateHelper.webAppHelper.toGeneralShareWebPage(
                    activity,
                    "",
                    "${OdinDelegateHelper.getUrlUtilsDelegate().host}${"/h5/odin-web-composition/sync-composition.html?token={token}#/detail".replace(
                        "{token}",
                        digest.token
                    )}",
                    OdinProductConfig(),
                    true,
                    true,
                    false
                )
                // The same token is logged under the key unitid, from a MainPageFrog made for this
                // click.
                MainPageFrog().logger.extra("unitid", digest.token).log("/click/home/syncCompositionItem")
            }
            else->{
                CoreDelegateHelper.webAppHelper.toGeneralShareWebPage(
                    activity,
                    "",
                    "${OdinDelegateHelper.getUrlUtilsDelegate().host}${"/h5/odin-web-composition/sync-composition.html?token={token}#/detail".replace(
                        "{token}",
                        digest.token
                    )}",
                    OdinProductConfig(),
                    true,
                    true,
                    false
                )
                MainPageFrog().logger.extra("unitid", digest.token).log("/click/home/syncCompositionItem")
            }
        }

    }
}

/*
 * Provides three function-typed handlers, each bound to an Activity when it is constructed, which
 * callers invoke with a banner item, a URL string or a result map. The banner handler routes to
 * the item's jumpUrl and then logs a banner click together with the current orion content id. The
 * URL handler passes the URL to the album helper's preview. The map handler ignores its argument
 * and calls onStorageDisabled on the activity.
 */
package com.cytavel.android.odin.mainpage.card.forleo

import android.app.Activity

import com.vallenix.android.solar.routerInterface.Router
import com.cytavel.android.odin.mainpage.data.BannerItemData
import com.cytavel.android.odin.mainpage.frog.MainPageFrog
import com.cytavel.android.odin.mainpage.getOrionMainPageKey
import androidx.fragment.app.FragmentActivity
import com.cytavel.android.odin.check.ui.onStorageDisabled
import com.cytavel.android.solar.next.core.CoreDelegateHelper

class ForleoRouteHandler(private val activity: Activity) : (BannerItemData) -> Unit {
    override fun invoke(bannerItem: BannerItemData) {
        Router.route(activity, bannerItem.jumpUrl)
        val frog = MainPageFrog()
        // The id is read on each click, so every log entry records whatever id the orion helper
        // holds for the main-page key at that moment.
        val orionContentId = CoreDelegateHelper.getOrionHelper()
            .getId(getOrionMainPageKey()).toString()
        frog.logger.extra("orionContentId", orionContentId).log("/click/essayHomePage/banner")
    }
}

class ForleoClearOrionCacheUrlHandler(private val activity: Activity) : (String) -> Unit {
    override fun invoke(url: String) {
        CoreDelegateHelper.albumHelper.toPreview(activity, url)
    }
}

class DispatchSystemImagePickerHandler(private val activity: Activity) :
    (Map<*, *>) -> Unit {
    override fun invoke(result: Map<*, *>) {
        // The result map is not read; activity must be a FragmentActivity or the cast throws.
        onStorageDisabled(activity as FragmentActivity)
    }
}

package com.cytavel.android.solar.next.webapp.share.ui

import com.vallenix.android.solar.share.shareInterface.IDataProvider
import com.cytavel.android.solar.next.webapp.share.WebAppShareInfo
import com.cytavel.android.solar.next.webapp.share.logic.LocalShareDataProvider
import com.cytavel.android.solar.next.webapp.share.logic.RemoteShareDataProvider
import com.cytavel.android.solar.next.webapp.share.logic.ShareDataProviderHandleWrapper
import com.bramenia.android.vgo.json.JsonMapperByGson

/**
 * Overload for a dialog session; the share JSON is turned back into a string so both entry points
 * use the same parsing path.
 */
fun createDataProvider(session: ShareDialogData): IDataProvider<WebAppShareInfo> =
    createDataProvider(session.shareInfoJson.toString(), session.shareInfoUrl, session.shareType)

fun createDataProvider(shareInfoJson: String, shareInfoUrl: String, shareType: Int): IDataProvider<WebAppShareInfo> {
    val provider: IDataProvider<WebAppShareInfo> = when {
        // A non-blank JSON string wins over the URL; blank or whitespace-only JSON falls through
        // to the URL-based provider.
        !shareInfoJson.isBlank() -> {
            val info = JsonMapperByGson.parseJsonObject(
                shareInfoJson,
                WebAppShareInfo::class.java
            )
            LocalShareDataProvider(info)
        }

        else -> RemoteShareDataProvider(shareInfoUrl)
    }
    // A shareType of -1 keeps whatever type the info already carries. A null info is passed on
    // unchanged.
    return ShareDataProviderHandleWrapper(provider) { info ->
        if (shareType != -1) {
            if (info != null) {
                info.shareType = shareType
            }
        }
        return@ShareDataProviderHandleWrapper info
    }
}

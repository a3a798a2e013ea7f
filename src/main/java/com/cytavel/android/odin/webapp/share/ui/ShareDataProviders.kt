/*
 * Builds the share-info provider for a dialog session. Inline JSON is parsed into WebAppShareInfo
 * and served locally; otherwise the info is fetched from shareInfoUrl. Either provider is wrapped
 * so that an explicit shareType replaces the type in the loaded info.
 */
@file:JvmName("OdinWebAppShareDialogKt")

package com.cytavel.android.odin.webapp.share.ui

import com.vallenix.android.solar.share.shareInterface.IDataProvider
import com.cytavel.android.solar.next.webapp.share.WebAppShareInfo
import com.cytavel.android.odin.webapp.share.logic.LocalShareDataProvider
import com.cytavel.android.odin.webapp.share.logic.RemoteShareDataProvider
import com.cytavel.android.odin.webapp.share.logic.ShareDataProviderHandleWrapper
import com.bramenia.android.vgo.json.JsonMapperByGson

/**
 * A null shareInfoJson becomes an empty string, which selects the remote provider.
 */
fun createDataProvider(session: ShareDialogData): IDataProvider<WebAppShareInfo> {
    return createDataProvider(
        session.shareInfoJson?.toString() ?: "",
        session.shareInfoUrl,
        session.shareType
    )
}

fun createDataProvider(
    shareInfoJson: String,
    shareInfoUrl: String,
    shareType: Int
): IDataProvider<WebAppShareInfo> {
    // Whitespace-only JSON also counts as blank and goes to the remote provider.
    val provider = if (shareInfoJson.isNotBlank()) {
        LocalShareDataProvider(
            JsonMapperByGson.parseJsonObject(
                shareInfoJson,
                WebAppShareInfo::class.java
            )
        )
    } else {
        RemoteShareDataProvider(
            shareInfoUrl = shareInfoUrl
        )
    }
    return ShareDataProviderHandleWrapper(provider) {
        // -1 keeps the share type from the share info
        if (shareType != -1) {
            // For example, shareType 2 rewrites the loaded info's type to 2. A null info passes
            // through unchanged.
            it?.shareType = shareType
        }
        it
    }
}

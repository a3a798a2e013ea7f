/*
 * Rewrites "/h5/" to "/h5/stage/" when the stage flag is on, the host check passes and the URL has
 * no "/stage/".
 */
@file:JvmName("WebAppDelegateImplKt")

package com.cytavel.android.odin.webapp

import com.cytavel.android.odin.core.CoreDelegateHelper

fun changeStageUrl(url: String): String {
    return if (WebAppDataStore.isUseStageH5Page && CoreDelegateHelper.urlUtils.isHostOnline() && !url.contains("/stage/")) {
        url.replace("/h5/", "/h5/stage/")
    } else {
        url
    }
}

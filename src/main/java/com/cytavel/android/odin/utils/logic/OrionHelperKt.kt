package com.cytavel.android.odin.utils.logic

import com.cytavel.android.odin.OdinApplication

private const val ANDROID_RESOURCE = "android.resource://"
private const val FORWARD_SLASH = "/"

internal fun resourceIdToUri(resourceId: Int): String {
    return ANDROID_RESOURCE +
            OdinApplication.getInstance().packageName +
            FORWARD_SLASH + resourceId
}

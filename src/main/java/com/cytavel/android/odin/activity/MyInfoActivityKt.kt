/*
 * Builds the content URI of the avatar capture cache file, whose name ends in
 * MyInfoActivity.avatarCaptureTime. JvmName fixes the Java class name for this function.
 */
@file:JvmName("MyInfoActivityKt")

package com.cytavel.android.odin.activity

import android.net.Uri
import com.cytavel.android.solar.next.core.storage.FileDirUtils
import com.cytavel.android.solar.next.webapp.util.getContentUriFromFile
import java.io.File

fun getAvatarCaptureUri(isNewPath: Boolean): Uri {
    // Passing true deletes the file for the old timestamp if it exists, then stores the current
    // time. With the initial value 0, the name is avatar_capture_cache_0.
    if (isNewPath) {
        File(FileDirUtils.getCommonRootDir(), "avatar_capture_cache_${MyInfoActivity.avatarCaptureTime}").let {
            if (it.exists()) {
                it.delete()
            }
        }
        MyInfoActivity.avatarCaptureTime = System.currentTimeMillis()
    }
    val captureFile =
        File(FileDirUtils.getCommonRootDir(), "avatar_capture_cache_${MyInfoActivity.avatarCaptureTime}")
    return getContentUriFromFile(captureFile)
}

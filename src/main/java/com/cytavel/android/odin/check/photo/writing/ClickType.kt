/*
 * Tells whether the user picked an image from the album or the camera.
 */
package com.cytavel.android.odin.check.photo.writing

enum class ClickType {
    ALBUM, // 相册
    PHOTO, // 拍照
}

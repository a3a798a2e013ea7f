/*
 * Writing modes, where type is the integer sent with each upload request.
 */
package com.cytavel.android.odin.check.photo.writing

enum class PhotoWritingType(val type: Int, val frogName: String, val feedbackType: Int) {
    PHOTO_TO_TEXT(1, "PHOTO_TO_TEXT", 15),
    DRAWING_TO_STORY(2, "DRAWING_TO_STORY", 16)
}

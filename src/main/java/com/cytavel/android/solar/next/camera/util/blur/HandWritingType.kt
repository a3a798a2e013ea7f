/*
 * Three-way handwriting verdict: handwriting, not handwriting, or not determined.
 */
package com.cytavel.android.solar.next.camera.util.blur

enum class HandWritingType {
    HAND_WRITING,
    NOT_HAND_WRITING,
    UNKNOWN
}

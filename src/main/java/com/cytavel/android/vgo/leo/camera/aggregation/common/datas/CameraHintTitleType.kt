/*
 * Hint title kinds, each carrying an int code from 1 to 7 in declaration order.
 */
package com.cytavel.android.vgo.leo.camera.aggregation.common.datas

enum class CameraHintTitleType(val type: Int) {
    HOMEWORK_CHECK(1),
    AI_ANSWER_SINGLE_QUESTION(2),
    AI_ANSWER_SINGLE_PAGE(3),
    VIDEO_LECTURE(4),
    TRANSLATE_FULL_PAGE(5),
    TRANSLATE_SINGLE_WORD(6),
    COMPOSITION_CHECK(7)
}

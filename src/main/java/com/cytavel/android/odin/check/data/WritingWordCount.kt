/*
 * Holds one word-count range option. The companion supplies a built-in list of eight ranges and
 * maps a school grade to the id of one entry in that list.
 */
package com.cytavel.android.odin.check.data

import com.squareup.moshi.JsonClass
import com.bramenia.android.vgo.data.BaseData

/**
 * 响应数据：作文学科参数
 */
@JsonClass(generateAdapter = true)
data class WritingWordCount(
    val id: Int, // 参数id
    val max: Int, // -1代表无穷大
    val min: Int,
    val name: String
) : BaseData() {
    companion object {

        /**
         * Grades 1–2 give 3 (200-300), 3–4 give 4, 5 gives 5, 6–8 give 6 and 9 gives 7. Any other
         * value, including 0 or a negative grade, gives 8 (800以上), so ids 1 and 2 are never
         * returned.
         */
        fun getDefaultDataId(grade: Int): Int {
            val idx = when (grade) {
                in 1..2 -> {
                    3
                }
                in 3..4 -> {
                    4
                }
                in 5..5 -> {
                    5
                }
                in 6..8 -> {
                    6
                }
                9 -> {
                    7
                }
                else -> {
                    8
                }
            }
            return idx
        }

        /**
         * Because this is a getter, each access builds a fresh list.
         */
        val defaultList: List<WritingWordCount> get() {
           return listOf(
               WritingWordCount(1, 100, 0, "100以内"),
               WritingWordCount(2, 200, 100, "100-200"),
               WritingWordCount(3, 300, 200, "200-300"),
               WritingWordCount(4, 400, 300, "300-400"),
               WritingWordCount(5, 500, 400, "400-500"),
               WritingWordCount(6, 600, 500, "500-600"),
               WritingWordCount(7, 800, 600, "600-800"),
               WritingWordCount(8, -1, 800, "800以上")
           )
        }
    }
}

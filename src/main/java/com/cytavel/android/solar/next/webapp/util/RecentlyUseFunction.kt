/*
 * Maps each recently used feature to a Chinese display label and an integer type code. Most codes
 * lie in 1001 to 1017, but CALCULATOR, MENTAL_PK and ODIN_COMPOSITION use 7, 13 and 38.
 */
package com.cytavel.android.solar.next.webapp.util

/** 支持的最近使用的功能 */
enum class RecentlyUseFunction(val desc: String, val type: Int) {
    LEO_CHECK("作业检查", 1001),
    AI_ANSWER("拍照解题", 1002),
    PHOTO_TRANSLATE("拍照翻译", 1003),
    CALCULATOR("计算器", 7),
    SMART_PRACTICE("智能练习", 1005),
    MATH_ORAL("口算练习", 1006),
    MENTAL_PK("口算pk", 13),
    TASK_CENTER("任务中心", 1008),
    PAPER_DOWNLOAD("试卷下载", 1009),
    POETRY("古文诗词", 1010),
    ODIN_COMPOSITION("语文作文", 38),
    ODIN_CHECK("作文批改", 1012),
    ENGLISH_WORD("英语单词", 1013),
    ENGLISH_COMPOSITION("英语作文", 1014),
    ENGLISH_LISTEN_SPOKEN("英语听说", 1015),
    WRONG_BOOK("错题本", 1016),
    CLICK_READ("课文点读", 1017),
}

package com.vallenix.android.firework

/**
 * identifier和id可能更新，每次取的时候取identifier，不为空就取identifier，为空就取id
 */
class BannerData : KeepData {

    /**
     * 标识符
     */
    var identifier: String? = null

    /**
     * 从开始投放的第几天开始展示
     */
    var displayDaysFromStart: Int? = null

    /**
     * 从开始投放的第几次开始展示
     */
    var displayTimesFromStart: Int? = null
}

package com.cytavel.android.solar.next.core.logger

/**
 * Implementers supply only log and extra. The tagged helpers prepend a tag, so logEvent("tab",
 * "home") calls log("/event", "tab", "home").
 */
interface IFrog {

    /**
     * 记录普通日志
     */
    fun log(vararg values: String)

    /**
     * 记录 extra 信息
     *
     * @return new a object to support chain sequence
     */
    fun extra(key: String, value: String?): IFrog

    /**
     * 用于记录用户事件，比如下栏tab点击、启动、点击弹窗上各种按钮等。
     */
    fun logEvent(vararg values: String) {
        log(EVENT_TAG, *values)
    }

    /**
     * 用于统计点击数据。
     */
    fun logClick(vararg values: String) {
        log(CLICK_TAG, *values)
    }

    /**
     * 用于记录某些事件发生的耗时。
     */
    fun logTime(vararg values: String) {
        log(TIME_TAG, *values)
    }
}

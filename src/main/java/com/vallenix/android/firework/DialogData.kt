/*
 * Holds a dialog plan's settings: identifier, comma-separated condition text, closeable flag, show
 * count and frequency, style and an optional close area. Style and closeArea can only be set from
 * inside the class. equals and hashCode compare closeable, condition, showFreq, showTimes, style
 * and closeArea but leave out identifier, so two dialogs that differ only by identifier count as
 * equal.
 */
package com.vallenix.android.firework

class DialogData : KeepData {
    /**
     *  标识符
     */
    var identifier: String? = null

    /**
     * 条件
     */
    var condition: String? = null

    /**
     * 是否能关闭，0：不能被关闭，1：能被关闭
     */
    var closeable: Int? = null

    /**
     * 展示多少次
     */
    var showTimes: Int? = null

    /**
     * 展示频次
     */
    var showFreq: Int? = null

    /**
     * 样式，2：不带底部关闭
     */
    var style: Int? = null
        private set

    /**
     * 关闭点击区域
     */
    var closeArea: CloseArea? = null
        private set

    override fun equals(other: Any?): Boolean {
        return (other is DialogData) && (other.closeable == this.closeable) && (other.condition == condition) && (other.showFreq == showFreq) && (other.showTimes == showTimes)
                && other.style == style && other.closeArea == closeArea
    }

    override fun hashCode(): Int {
        var result = closeable.hashCode()
        result = 31 * result + condition.hashCode()
        result = 31 * result + showFreq.hashCode()
        result = 31 * result + showTimes.hashCode()
        result = 31 * result + style.hashCode()
        result = 31 * result + closeArea.hashCode()
        return result
    }
}

/*
 * Holds a dialog's close tap area: an x, y position as floats and an integer width and height, all
 * writable only inside the class. Two areas are equal when all four values match, and hashCode
 * combines the same four.
 */
package com.vallenix.android.firework

/**
 * 关闭点击区域
 */
class CloseArea : KeepData {
    /**
     * 点击区域x轴
     */
    var x: Float = 0f
        private set

    /**
     * 点击区域y轴
     */
    var y: Float = 0f
        private set

    /**
     * 点击区域宽
     */
    var width: Int = 0
        private set

    /**
     * 点击区域高
     */
    var height: Int = 0
        private set

    override fun equals(other: Any?): Boolean {
        return (other is CloseArea) && (other.x == this.x) && (other.y == y) && (other.width == width) && (other.height == height)
    }

    override fun hashCode(): Int {
        var result = x.hashCode()
        result = 31 * result + y.hashCode()
        result = 31 * result + width.hashCode()
        result = 31 * result + height.hashCode()
        return result
    }
}

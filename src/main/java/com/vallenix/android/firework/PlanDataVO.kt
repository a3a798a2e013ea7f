/*
 * Holds one plan record: its type code, time window, priority, image URLs, target string, typed
 * payload, extra strings and a string map. It compares and hashes records by value over most of
 * those fields.
 */
package com.vallenix.android.firework

open class PlanDataVO<T> : KeepData {

    companion object {
        const val TYPE_BANNER = 0
        const val TYPE_DIALOG = 1
        const val TYPE_CELL = 2
        const val TYPE_SPLASH = 4
    }

    var id: Int = 0
    var positionId: String? = null
    var type: Int = 0
    var startTime: Long = 0
    var endTime: Long = 0
    var priority: Double = 0.0

    var imageUrl: String? = null
    var secondImageUrl: String? = null
    var goal: String? = null

    var data: T? = null
    var customExt: String? = null
    var extraForm: String? = null

    var frogInfo: Map<String, String>? = null

    /**
     * The safe cast turns null or a non-PlanDataVO argument into false. Otherwise every field
     * except secondImageUrl must match, and the payload is compared through its own equals.
     */
    override fun equals(other: Any?): Boolean {
        return (other as? PlanDataVO<*>)?.let {
            it.id == id
                    && it.positionId == positionId
                    && it.type == type
                    && it.startTime == startTime
                    && it.endTime == endTime
                    && it.priority == priority
                    && it.imageUrl == imageUrl
                    && it.goal == goal
                    && it.data == data
                    && it.customExt == customExt
                    && it.extraForm == extraForm
                    && it.frogInfo == frogInfo
        } ?: false
    }

    /**
     * Folds in exactly the fields that equals checks, leaving out secondImageUrl. Each step
     * multiplies by 31 and adds the next field's hash, with null counted as 0.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + (positionId?.hashCode() ?: 0)
        result = 31 * result + type
        result = 31 * result + startTime.hashCode()
        result = 31 * result + endTime.hashCode()
        result = 31 * result + priority.hashCode()
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + (goal?.hashCode() ?: 0)
        result = 31 * result + (data?.hashCode() ?: 0)
        result = 31 * result + (customExt?.hashCode() ?: 0)
        result = 31 * result + (extraForm?.hashCode() ?: 0)
        result = 31 * result + (frogInfo?.hashCode() ?: 0)
        return result
    }
}

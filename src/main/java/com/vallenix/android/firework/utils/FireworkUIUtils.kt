/*
 * Holds an ordered set of shown dialog keys and counts days between two calendars.
 */
package com.vallenix.android.firework.utils

import android.text.format.DateUtils
import java.util.Calendar
import java.util.LinkedHashSet

object FireworkUIUtils {
    val shownDialogKeys = LinkedHashSet<String>()

    /**
     * Mutates bigDate. Whole 24-hour spans are counted, plus one more when the leftover crosses a
     * day, so 10:00 on the 1st to 09:00 on the 3rd gives 2.
     */
    fun getDaysBetween(smallDate: Calendar, bigDate: Calendar): Int {
        val daysBetween =
            ((bigDate.time.time - smallDate.time.time) / DateUtils.DAY_IN_MILLIS).toInt()
        bigDate.add(Calendar.DAY_OF_MONTH, -daysBetween)
        bigDate.add(Calendar.DAY_OF_MONTH, -1)

        var days = daysBetween
        if (smallDate[Calendar.DAY_OF_MONTH] == bigDate[Calendar.DAY_OF_MONTH]) {
            days += 1
        }
        return days
    }
}

/*
 * Orders dialogs with the highest priority first by swapping the arguments to compareValues.
 */
package com.vallenix.android.firework.utils

import com.vallenix.android.firework.DialogDataVO

class NeedShowDialogsComparator<T : DialogDataVO> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues(o2.priority, o1.priority)
    }
}

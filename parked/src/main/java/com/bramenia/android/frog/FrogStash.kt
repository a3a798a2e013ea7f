/*
 * Holds a FrogData LinkedList, a size value fixed at 20 and an enable flag that starts off.
 */
package com.bramenia.android.frog

import com.bramenia.android.frog.model.FrogData
import java.util.LinkedList

internal class FrogStash {

    val maxSize = 20

    val dataQueue: LinkedList<FrogData> = LinkedList<FrogData>()

    /**
     * 是否开启 dataQueue 功能
     */
    var enabled = false
}

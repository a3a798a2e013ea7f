/*
 * Maps a value to a result by index, for callers that hold it as a one-argument function. Many
 * branches only cast the value and return Unit, but they still throw ClassCastException on a wrong
 * type. The rest read TelephonyManager fields, return empty strings, find an activity's root view,
 * forward a Throwable or String to Orion helpers, describe a bitmap's size, or apply an easing
 * curve to a progress value.
 */
package com.cytavel.android.odin.check.ui

import android.app.Activity
import android.graphics.Bitmap
import android.telephony.TelephonyManager
import android.view.ViewGroup
import androidx.compose.ui.text.TextLayoutResult
import androidx.core.view.children
import com.cytavel.android.odin.utils.logic.OrionHelper
import com.cytavel.android.solar.next.core.configuration.OrionDelegate

class ValueMapper(val index: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (index) {
        // let with an empty block yields Unit, so the cast is the only thing that has any effect.
        0 -> (value as Int).let { }
        1 -> (value as Int).let { }
        2 -> (value as String).let { }
        3 -> (value as Int).let { }
        4 -> (value as String).let { }
        5 -> (value as TelephonyManager).line1Number
        6 -> ""
        7 -> ""
        8 -> ""
        9 -> ""
        10 -> (value as TelephonyManager).simOperator
        11 -> (value as TelephonyManager).networkOperator
        12 -> (value as TelephonyManager).networkOperatorName
        13 -> (value as Int).let { }
        14 -> (value as Int).let { }
        15 -> (value as TextLayoutResult).let { }
        16 -> (value as String).let { }
        17 -> (value as String).let { }
        18 -> (value as String).let { }
        19 -> (value as String).let { }
        20 -> {
            val activity = value as Activity
            val group = activity.findViewById<ViewGroup>(android.R.id.content)
                ?: throw IllegalStateException("Activity has no content view")
            val childCount = group.childCount
            if (childCount == 0) {
                throw IllegalStateException("Content view has no children. Provide a root view explicitly")
            }
            // Both paths return the child at position 0.
            if (childCount != 1) group.children.first() else group.getChildAt(0)
        }
        21 -> (value as Int).let { }
        22 -> OrionHelper.ignoreUpdateFailure(value as Throwable)
        23 -> OrionHelper.resolveMockValue(value as String)
        24 -> (value as Bitmap).let { bitmap -> "${bitmap.width} x ${bitmap.height}" }
        // Ease-out curve 1 - (1 - p)^4. For example, p = 0.5 gives 1 - 0.0625 = 0.9375, and 0 and
        // 1 map to themselves.
        25 -> (value as Float).let { progress -> 1f - (1f - progress).let { it * it * it * it } }
        // Ease-in curve p squared. For example, p = 0.5 gives 0.25.
        26 -> (value as Float).let { progress -> progress * progress }
        27 -> OrionDelegate.onUpdateFailed(value as Throwable)
        28 -> (value as Int).let { }
        else -> (value as Int).let { }
    }
}

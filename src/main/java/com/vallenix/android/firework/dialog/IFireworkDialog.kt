/*
 * Contract for presenting a dialog plan within a given activity.
 */
package com.vallenix.android.firework.dialog

import android.app.Activity
import com.vallenix.android.firework.DialogDataVO

interface IFireworkDialog {

    fun show(activity: Activity, dialogDataVO: DialogDataVO)
}

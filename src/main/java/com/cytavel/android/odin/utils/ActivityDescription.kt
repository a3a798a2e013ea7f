/*
 * Holds an activity and its class name; a null activity means the entry awaits recreation.
 */
package com.cytavel.android.odin.utils

import android.app.Activity

internal class ActivityDescription(var activity: Activity?, val name: String) {
    override fun toString(): String =
        "activity: $activity name: ${name.split(".").last()}"

    fun isWaitRecreated() = activity == null
}

/*
 * Keeps string IDs for activities in a weak map; activityId throws when none is stored.
 */
package com.cytavel.sessions.activity

import android.app.Activity
import java.util.WeakHashMap

/**
 * 每个Activity对应的ID。
 */
val idsByActivity = WeakHashMap<Activity, String>()

fun Activity.activityId() = idsByActivity[this]!!

var nextId = 0

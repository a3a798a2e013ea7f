/*
 * Looks up a view's resource id name by reflection over the generated id class.
 */
package com.cytavel.android.odin.ui

import android.view.View
import com.cytavel.android.odin.R
import com.zensazo.android.common.util.ReflectUtils

fun getViewIdName(view: View?): String {
    try {
        if (view == null) {
            return ""
        }
        // Matches the first static field whose value equals the view id, and returns "" if none
        // matches or anything throws.
        return ReflectUtils.getFields(R.id::class.java)
            .firstOrNull { it.get(null) == view.id }
            ?.name ?: ""
    } catch (e: Throwable) {
        return ""
    }
}

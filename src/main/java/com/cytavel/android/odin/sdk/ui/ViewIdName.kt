package com.cytavel.android.odin.sdk.ui

import android.view.View
import com.cytavel.android.odin.sdk.R
import com.zensazo.android.common.util.ReflectUtils
import java.lang.reflect.Field

// Looks up the R.id field name matching the view's id, or "" if none is found.
fun getViewIdName(view: View?) : String {
   // Any reflection error yields "", so crash reporting never fails here.
   return try {
        if (view == null) return ""
        val fields = ReflectUtils.getFields(R.id::class.java)
        var annotationField: Field? = null
        for (field in fields) {
            val fieldValue = field.get(null)
            // The first R.id field whose static value equals the view's id wins.
            if (fieldValue == view.id) {
                annotationField = field
                break
            }
        }
        annotationField?.name ?: ""
    } catch (t: Throwable) {
        ""
    }
}

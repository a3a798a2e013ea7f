/*
 * Shows or hides the soft keyboard through InputMethodManager for a view that may be null.
 */
package com.bramenia.android.vgo.basewebapi.util

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object KeyboardUtils {

    @JvmStatic
    fun hideSoftKeyboard(context: Context, view: View?) {
        // Does nothing when the service is not an InputMethodManager.
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        // A null view passes a null window token.
        imm.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    @JvmStatic
    fun showSoftKeyBoard(context: Context, view: View?) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        // Focus comes first because showSoftInput acts on the focused view.
        view?.requestFocus()
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}

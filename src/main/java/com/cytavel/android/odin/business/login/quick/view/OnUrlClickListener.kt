/*
 * Receives the clicked text view and the urls found for a span.
 */
package com.cytavel.android.odin.business.login.quick.view

import android.widget.TextView

interface OnUrlClickListener {
    fun onUrlClick(textView: TextView?, urls: ArrayList<String>)
}

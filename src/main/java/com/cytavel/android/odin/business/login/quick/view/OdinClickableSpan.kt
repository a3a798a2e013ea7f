/*
 * Clickable span that passes a list of url strings and the clicked TextView to an
 * OnUrlClickListener, and draws in a fixed dark grey with optional underline.
 */
package com.cytavel.android.odin.business.login.quick.view

import android.graphics.Color
import android.text.Spannable
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

/**
 * Clickable span that reports its urls to the listener; without urls, the span's own text is used.
 */
class OdinClickableSpan : ClickableSpan() {
    var listener: OnUrlClickListener? = null
    var urls: ArrayList<String>? = null
    var underline = false

    override fun onClick(widget: View) {
        // A null list becomes a new list on each click, but an empty list that was already set
        // gets the span's text added to it, so later clicks reuse that text.
        val urls = urls ?: ArrayList()
        // Without a listener a click does nothing at all.
        listener?.let {
            if (urls.isEmpty()) {
                // Throws ClassCastException unless the widget is a TextView holding Spannable
                // text.
                val string = (widget as TextView).text as Spannable
                val start = string.getSpanStart(this)
                val end = string.getSpanEnd(this)
                var subSequence = string.subSequence(start, end)
                urls.add(subSequence.toString())
            }
            it.onUrlClick(widget as TextView, urls)
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)

        ds.isUnderlineText = underline
        // rgb(39, 39, 39) is the same colour as 0xFF272727.
        ds.color = Color.rgb(39, 39, 39)
    }
}

/*
 * Text view that, on leaving its window, strips every ClickableSpan from its text and sets the
 * stripped text back.
 */
package com.cytavel.android.odin.business.login.quick.view

import android.content.Context
import android.text.SpannableString
import android.text.style.ClickableSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Removes all clickable spans when detached so they no longer hold references.
 */
class FixedClickableSpanTextView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attributeSet, defStyleAttr) {
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Only a SpannableString is cleaned, so a SpannedString or plain String text is left as it
        // is.
        val spannableString = text as? SpannableString ?: return
        val spans = spannableString.getSpans(0, spannableString.length, ClickableSpan::class.java)
        spans.forEach { spannableString.removeSpan(it) }
        text = spannableString
    }
}

/*
 * A plain View that is painted solid black when it is created and keeps a slot for its flash
 * animator. @JvmOverloads also generates a two-argument constructor, which passes defaultValue (0)
 * as the style attribute.
 */
package com.cytavel.android.solar.next.camera.ui

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View

class ShutterView @JvmOverloads constructor(
    context: Context, ats: AttributeSet?, defStyleAttr: Int = defaultValue
) : View(context, ats, defStyleAttr) {

    init {
        setBackgroundColor(Color.BLACK)
    }

    /**
     * The running shutter flash, or null when none has been started.
     */
    var shutterAnimator: ObjectAnimator? = null

    companion object {
        const val defaultValue = 0
    }

}

/*
 * Animates each ViewPager2 carousel page by its distance from the centre. Pages shift back toward
 * the middle along the pager's axis so neighbours sit close by. Each label fades and drops to
 * normal weight unless its page is exactly centred.
 */
package com.cytavel.android.odin.check.cameraui

import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.cytavel.android.odin.check.R
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.bramenia.android.vgo.webapp.util.ScreenDimenHelper
import kotlin.math.abs

class InnerPageTransformer : ViewPager2.PageTransformer {

    /**
     * Returns the ViewPager2 two levels up, because ViewPager2 holds its pages in an internal
     * RecyclerView; any other parent chain gives null.
     */
    private fun requireViewPager(page: View): ViewPager2? {
        val parent = page.parent
        val grandParent = parent.parent
        return if (parent is RecyclerView && grandParent is ViewPager2) grandParent else null
    }

    private val screenWidth = ScreenDimenHelper.getScreenWidth(
        CoreDelegateHelper.getApplication().instance
    )

    private val screenHeight = ScreenDimenHelper.getScreenHeight(
        CoreDelegateHelper.getApplication().instance
    )

    override fun transformPage(page: View, position: Float) {
        val text = page.findViewById<TextView>(R.id.tv)!!
        val rl_container = page.findViewById<RelativeLayout>(R.id.rl_container)!!
        val viewPager = requireViewPager(page)
        // The axis follows the pager's orientation. Horizontally, position 1 gives an offset of
        // -0.38 × screenWidth, which pulls the right neighbour toward the centre.
        if (viewPager!!.orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
            val offset = -position * screenWidth * 0.38f
            rl_container.translationX = offset
            page.translationX = offset
        } else {
            val offset = -position * screenHeight
            rl_container.setTranslationY(0.25f * offset)
            page.setTranslationY(0.55f * offset)
        }
        // Only position 0 keeps alpha 1 and so the bold 17dp style; position ±1 gives alpha 0.6
        // and normal 16dp.
        text.alpha = 1 - abs(position) * 0.4f
        if (text.alpha == 1f) {
            text.setTypeface(null, Typeface.BOLD)
            text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f)
        } else {
            text.setTypeface(null, Typeface.NORMAL)
            text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
        }
    }
}

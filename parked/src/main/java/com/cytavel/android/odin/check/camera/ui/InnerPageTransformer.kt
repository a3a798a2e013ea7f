/*
 * Animates carousel pages while a ViewPager2 scrolls. In horizontal orientation, each page is
 * pulled toward the center by a share of the screen width. Its label also fades and shrinks as it
 * moves away from the current position. The screen size is read once, when the transformer is
 * built.
 */
package com.cytavel.android.odin.check.camera.ui

import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.cytavel.android.odin.check.R
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.bramenia.android.vgo.webapp.util.ScreenDimenHelper

/** 轮播内部的 pageTransformer. */
internal class InnerPageTransformer() : ViewPager2.PageTransformer {
  private val screenWidth =
      ScreenDimenHelper.getScreenWidth(CoreDelegateHelper.getOdinApplication().getInstance())
  private val screenHeight =
      ScreenDimenHelper.getScreenHeight(CoreDelegateHelper.getOdinApplication().getInstance())

  /**
   * A page's parent is the pager's internal RecyclerView, whose parent is the ViewPager2 itself;
   * any other nesting yields null.
   */
  private fun requireViewPager(page: View): ViewPager2? {
    val parent = page.parent
    val parentParent = parent.parent
    return if (parent is RecyclerView && parentParent is ViewPager2) {
      parentParent
    } else null
  }

  // 滑动的动画
  override fun transformPage(page: View, position: Float) {
    val text = page.findViewById<TextView>(R.id.tv)
    val rlParent = page.findViewById<RelativeLayout>(R.id.rl_container)
    val viewPager = requireViewPager(page)!!
    val orientation = viewPager.orientation
    if (orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
      // Example: on a 1080 px wide screen at position 1, this shift is -410.4 px (1080 × 0.38), so
      // neighbouring pages overlap toward the center.
      rlParent.translationX = -screenWidth.toFloat() * position * 0.38f
      // Alpha falls by 0.4 per page of offset: it is 1 at the center and 0.6 one page away.
      text.alpha = 1 - 0.4f * Math.abs(position)
      page.translationX = -screenWidth.toFloat() * position * 0.38f
      // Only an exactly centered page gets bold 17sp; any nonzero offset switches to normal 16sp.
      if (text.alpha == 1f) {
        text.setTypeface(null, Typeface.BOLD)
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17F)
      } else {
        text.setTypeface(null, Typeface.NORMAL)
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F)
      }
    }
  }
}

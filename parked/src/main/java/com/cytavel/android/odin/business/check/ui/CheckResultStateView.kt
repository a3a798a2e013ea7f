/*
 * Shows a loading shimmer or an error icon with text inside a vertical, horizontally centred
 * LinearLayout that inflates its own layout and implements IStateView. setState switches which of
 * the icon, text and shine view are visible. LOADING starts a repeating animator that feeds its
 * progress into the shine view's phase, and ERROR cancels it. The animator is built lazily on
 * first use and is also cancelled when the view leaves the window.
 */
package com.cytavel.android.odin.business.check.ui

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout
import by.kirich1409.viewbindingdelegate.EagerViewBindingProperty
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import by.kirich1409.viewbindingdelegate.ViewBindingProperty
import by.kirich1409.viewbindingdelegate.internal.a
import com.cytavel.android.odin.R
import com.cytavel.android.odin.business.check.logic.halfExpandBottomMargin
import com.cytavel.android.odin.core.utils.IStateView
import com.cytavel.android.odin.core.utils.OdinStateType
import com.cytavel.android.odin.databinding.ViewCheckresultStateBinding

class CheckResultStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), IStateView {

    /**
     * In edit mode the binding is made at once. Otherwise it is made on the first read of binding,
     * which comes after init has inflated the children.
     */
    private val bindingDelegate: ViewBindingProperty<CheckResultStateView, ViewCheckresultStateBinding> =
        if (isInEditMode) EagerViewBindingProperty(ViewCheckresultStateBinding.bind(this))
        else LazyViewBindingProperty(a) {
            ViewCheckresultStateBinding.bind(
                it
            )
        }

    val binding by bindingDelegate

    init {
        inflateLayout()
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        setBackgroundResource(R.drawable.checkresult_webview_bg)
    }

    private fun inflateLayout() {
        // This inflate overload attaches the inflated layout to this view, so its children become
        // direct children of this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.view_checkresult_state, this)
    }

    private val animator by lazy {
        // Each pass runs from 0 to 1 over 1300 ms and restarts forever. The listener only pushes
        // the fraction while the shine view is visible, so an animator that keeps running after
        // ERROR hides it has no effect on it.
        ValueAnimator.ofFloat(0f, 1f).setDuration(1300).apply {
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener {
                val value = it.animatedFraction
                if (binding.slideShineView.visibility == VISIBLE) {
                    binding.slideShineView.setPhase(value)
                }
            }
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
        }
    }

    /**
     * Only LOADING and ERROR change anything; every other state leaves the views as they are.
     */
    override fun setState(state: OdinStateType) {
        when (state) {
            OdinStateType.LOADING -> {
                binding.stateIcon.visibility = GONE
                binding.stateText.visibility = GONE
                binding.slideShineView.visibility = VISIBLE
                animator.start()
            }

            OdinStateType.ERROR -> {
                binding.stateIcon.visibility = VISIBLE
                binding.stateIcon.setImageResource(R.drawable.stateview_error)
                (binding.stateIcon.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                    // The top margin scales a fixed 120 by bottomMargin/392 in floats and is
                    // truncated only at toInt. For example, a halfExpandBottomMargin of 196 gives
                    // 120 * 0.5 = 60 px.
                    val bottomMargin = halfExpandBottomMargin.toFloat()
                    val errorScale = 392f
                    val iconHeight = 120f
                    val icon2Margin = iconHeight * (bottomMargin / errorScale)
                    setMargins(0, icon2Margin.toInt(), 0, 0)
                    // Assigning the params back makes the margin change go through a new layout
                    // pass.
                    binding.stateIcon.layoutParams = this
                }
                binding.stateText.visibility = VISIBLE
                binding.slideShineView.visibility = GONE
                animator.cancel()
            }

            else -> {}
        }
    }

    /**
     * An empty string hides the text. Note that ERROR makes the text visible again whatever it
     * holds.
     */
    override fun setStateText(text: String) {
        if (text.isEmpty()) {
            binding.stateText.visibility = GONE
        } else {
            binding.stateText.visibility = VISIBLE
            binding.stateText.text = text
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling here stops the infinite animator once the view is off screen.
        animator.cancel()
    }

    /**
     * This view has no back icon, so the call is ignored.
     */
    override fun setBackIcon(visible: Boolean) {}
}

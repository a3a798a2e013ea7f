/*
 * A placeholder for the result page that implements IStateView. It switches child views by
 * OdinStateType. LOADING hides the image and text, shows the shine view and starts an endlessly
 * repeating animator that moves the shine phase. ERROR shows the error image with a top margin
 * derived from halfExpandBottomMargin, shows the text and cancels the animator. EMPTY changes
 * nothing. The animator is created lazily on first use and is cancelled when the view detaches.
 */
package com.cytavel.android.odin.check.ui

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout

import androidx.core.view.isVisible

import by.kirich1409.viewbindingdelegate.EagerViewBindingProperty
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

import com.cytavel.android.odin.check.R
import com.cytavel.android.odin.check.databinding.OdinCheckViewCheckresultStateBinding
import com.cytavel.android.odin.check.logic.halfExpandBottomMargin
import com.cytavel.android.solar.next.core.utils.IStateView
import com.cytavel.android.solar.next.core.utils.OdinStateType

class CheckResultStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(
    context,
    attrs,
    defStyleAttr
),
    IStateView {
    /**
     * This is public, unlike in the inner loading view, so callers can reach the child views
     * directly. It binds to the layout that init inflates.
     */
    val binding by if (isInEditMode) {
        EagerViewBindingProperty<CheckResultStateView, OdinCheckViewCheckresultStateBinding>(
            OdinCheckViewCheckresultStateBinding.bind(this)
        )
    } else {
        LazyViewBindingProperty<CheckResultStateView, OdinCheckViewCheckresultStateBinding>(emptyVbCallback()) {
            OdinCheckViewCheckresultStateBinding.bind(it)
        }
    }

    init {
        inflateLayout()
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        setBackgroundResource(R.drawable.odin_check_result_webview_bg)
    }

    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.odin_check_view_checkresult_state, this)
    }

    // Drives the shine phase of the loading placeholder
    val animator: ValueAnimator by lazy {
        // Each cycle runs from 0 to 1 over 1300 ms and restarts from 0, with no end.
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 1300
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener {
                // For ofFloat(0f, 1f) the fraction matches the animated value.
                val animatedValue = it.animatedFraction
                // Frames that arrive while the shine view is hidden are skipped, so the phase
                // updates only while it shows.
                if (binding.slideShineView.isVisible) {
                    binding.slideShineView.setPhase(animatedValue)
                }
            }
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // An infinite animator keeps running after detach unless it is cancelled here.
        animator.cancel()
    }

    override fun setState(state: OdinStateType) {
        when (state) {
            OdinStateType.LOADING -> {
                binding.ivState.isVisible = false
                binding.tvState.isVisible = false
                binding.slideShineView.isVisible = true
                animator.start()
            }

            OdinStateType.ERROR -> {
                binding.ivState.isVisible = true
                binding.ivState.setImageResource(R.drawable.odin_check_result_stateview_error)
                // layoutParams may be null before the view is attached to a parent, and only
                // margin-capable params get the new margin.
                binding.ivState.layoutParams?.let {
                    if (it is MarginLayoutParams) {
                        // The top margin scales linearly with halfExpandBottomMargin: 392
                        // gives 120, and 784 gives 240.
                        it.setMargins(
                            0,
                            (halfExpandBottomMargin / 392f * 120f).toInt(),
                            0,
                            0
                        )
                        // Assigning the params back requests a new layout, so the new margin takes
                        // effect.
                        binding.ivState.layoutParams = it
                    }
                }
                binding.tvState.isVisible = true
                binding.slideShineView.isVisible = false
                // Cancelling the animator stops the phase updates, which the hidden shine view no
                // longer needs.
                animator.cancel()
            }

            // EMPTY leaves every child view exactly as the previous state left it.
            OdinStateType.EMPTY -> {}
        }
    }

    override fun setStateText(text: String) {
        // An empty string hides the text view instead of showing blank text. Any other string
        // shows it.
        if (text.isEmpty()) {
            binding.tvState.isVisible = false
        } else {
            binding.tvState.isVisible = true
            binding.tvState.text = text
        }
    }

    /**
     * This view has no back icon, so the call does nothing.
     */
    override fun setBackIcon(visible: Boolean) {}
}

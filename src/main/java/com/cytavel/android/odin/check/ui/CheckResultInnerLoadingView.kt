/*
 * A status banner that walks through three states: INIT, then LOADING, then FINISH, then back to
 * INIT. startLoading works only from INIT. It shows the banner, plays a looping PAG animation,
 * sets the first text and fades the banner in after 300 ms. updateLoadingText and loadFinish act
 * only while LOADING. loadFinish plays the finish animation and waits 1500 ms. It then fades the
 * banner out over 300 ms, hides it and resets to INIT. Calls to startLoading that arrive before
 * that fade ends are ignored.
 */
package com.cytavel.android.odin.check.ui

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout

import by.kirich1409.viewbindingdelegate.EagerViewBindingProperty
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

import com.cytavel.android.odin.check.R
import com.cytavel.android.odin.check.databinding.OdinCheckViewCheckresultInnerLoadingBinding

import org.libpag.PAGFile

private const val LOAD_FINISH_TEXT = "批改已全部完成"

private const val LOADING_POLISH_TEXT = "正在进行全文润色"

private const val LOADING_TEXT = "正在进行细节点评"

class CheckResultInnerLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(
    context,
    attrs,
    defStyleAttr
) {

    /**
     * In edit mode the binding is made at once. Otherwise it is made on first access. Both bind to
     * this view, which works because init inflates the layout into it first.
     */
    private val binding by if (isInEditMode) {
        EagerViewBindingProperty<CheckResultInnerLoadingView, OdinCheckViewCheckresultInnerLoadingBinding>(
            OdinCheckViewCheckresultInnerLoadingBinding.bind(this)
        )
    } else {
        LazyViewBindingProperty<CheckResultInnerLoadingView, OdinCheckViewCheckresultInnerLoadingBinding>(emptyVbCallback()) {
            OdinCheckViewCheckresultInnerLoadingBinding.bind(it)
        }
    }

    /**
     * Every public method checks this state first, so calls made in the wrong state do nothing.
     */
    private var state = CheckInnerLoadState.INIT

    init {
        inflateLayout()
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setBackgroundResource(R.drawable.odin_check_result_inner_loading_bg)
    }

    private fun inflateLayout() {
        LayoutInflater.from(context)
            .inflate(R.layout.odin_check_view_checkresult_inner_loading, this)
    }

    fun loadFinish() {
        if (state != CheckInnerLoadState.LOADING) return
        state = CheckInnerLoadState.FINISH
        binding.tvState.text = LOAD_FINISH_TEXT
        with(binding.pagView) {
            stop()
            // The finish composition replaces the looping one and plays a single time.
            composition = PAGFile.Load(context.assets, "pag/odin_check_result_load_finish.pag")
            setRepeatCount(1)
            play()
        }
        // Fade out once the finish animation has played, then reset to the initial state
        postDelayed({
            // animate() reuses one ViewPropertyAnimator per view, so this listener stays attached
            // until startLoading clears it.
            animate()
                .alpha(0f)
                .setDuration(300)
                .setListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) = Unit

                    override fun onAnimationEnd(animation: Animator) {
                        visibility = GONE
                        // INIT is restored only after the fade ends, which makes the banner
                        // reusable for the next startLoading.
                        state = CheckInnerLoadState.INIT
                    }

                    override fun onAnimationCancel(animation: Animator) = Unit

                    override fun onAnimationRepeat(animation: Animator) = Unit

                })
                .start()
        }, 1500)
    }

    fun startLoading() {
        if (state != CheckInnerLoadState.INIT) return
        state = CheckInnerLoadState.LOADING
        visibility = VISIBLE
        // The banner starts fully transparent and only becomes visible through the delayed fade-in
        // below.
        alpha = 0f
        with(binding.pagView) {
            composition = PAGFile.Load(context.assets, "pag/odin_check_result_loading.pag")
            setRepeatCount(-1)
            play()
        }
        postDelayed({
            animate()
                .setListener(null)
                .alpha(1f)
                .setDuration(300)
                .start()
        }, 300)
        binding.tvState.text = LOADING_POLISH_TEXT
    }

    fun updateLoadingText() {
        // The text changes only while loading, so a late call cannot overwrite the finish text.
        if (state != CheckInnerLoadState.LOADING) return
        binding.tvState.text = LOADING_TEXT
    }
}

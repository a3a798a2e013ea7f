/*
 * A FrameLayout that shows a floating banner image with a close button, reading its banner id and
 * close behaviour from XML attributes. Taps on the close button go through onCloseClick, which
 * notifies the listener and then either keeps or hides the banner depending on closeMode. The
 * image slides toward the edge or back via FireworkFloatViewRunnable, which is posted to the
 * view's queue and calls slideTowardEdge or animateTranslationX. The shown flag and viewState are
 * shared: shown picks whether the close button returns after a slide, and viewState lets a
 * late-assigned listener receive the current state.
 */
package com.vallenix.android.firework.banner

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import com.vallenix.android.firework.FireworkBannerFrogCallback
import com.vallenix.android.firework.IJumpRouter
import com.vallenix.android.firework.ui.R
import com.vallenix.android.firework.ui.databinding.ViewFireworkFloatViewBinding
import com.vallenix.android.firework.utils.FireworkUIDatabaseHelper
import com.vallenix.android.firework.utils.FireworkUIUtils
import com.vallenix.android.firework.utils.UIUtils
import java.util.Calendar

open class FireworkFloatView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), IFireworkBanner {

    /**
     * Bound from this view's own children, so it is usable only after the inflate call in init has
     * attached the layout.
     */
    private val viewBinding: ViewFireworkFloatViewBinding by viewBinding(ViewFireworkFloatViewBinding::bind)

    // 0 initial, 1 and 2 shown, 3 dismissed
    var viewState = 0
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var jumpRouter: IJumpRouter
    var mFireworkFloatViewListener: FireworkFloatViewListener? = null
        set(value) {
            field = value
            // Replays the current state to a newly assigned listener: states 1 and 2 give onShow,
            // state 3 gives onDismiss, and state 0 gives nothing.
            when (viewState) {
                1,
                2 -> {
                    value?.onShow()
                }
                3 -> {
                    value?.onDismiss()
                }
            }
        }
    var bannerId = ""
    /**
     * Cleared just before posting the slide toward the edge and set again before posting the slide
     * back, so it tells whether the image is at its resting position.
     */
    var shown = true
    /**
     * Holds the last window visibility seen, so onWindowVisibilityChanged reacts only to real
     * changes.
     */
    var windowVisible = true
    private val timeRecordEnabled = true
    // 0 keeps the banner, 1 hides it on close
    private var closeMode = 0

    init {
        // Attaches the layout directly to this view, which is what the binding reads.
        View.inflate(context, R.layout.view_firework_float_view, this)
        // attrs is null when the view is created in code, so the field defaults are kept.
        attrs?.run {
            val typedArray = context.obtainStyledAttributes(this, R.styleable.FireworkFloatView)
            if (typedArray.hasValue(R.styleable.FireworkFloatView_bannerId)) {
                // getString may return null, so an empty id is stored instead.
                bannerId = typedArray.getString(R.styleable.FireworkFloatView_bannerId) ?: ""
            }
            if (typedArray.hasValue(R.styleable.FireworkFloatView_periodByDay)) {
                typedArray.getInteger(R.styleable.FireworkFloatView_periodByDay, 0)
            }
            if (typedArray.hasValue(R.styleable.FireworkFloatView_closeMode)) {
                closeMode =
                    typedArray.getInteger(R.styleable.FireworkFloatView_closeMode, 0)
            }
            if (typedArray.hasValue(R.styleable.FireworkFloatView_placeHolderDrawable)) {
                typedArray.getResourceId(R.styleable.FireworkFloatView_placeHolderDrawable, -1)
            }
            // Returns the TypedArray to the pool once every attribute has been read.
            typedArray.recycle()
        }

        viewBinding.closeView.setOnClickListener {
            onCloseClick()
        }
        viewBinding.bannerImage.setOnClickListener {
            if (shown) {
                val isActivity = context is Activity
            } else {
                // shown is set before posting so that, when the slide back ends, the close button
                // is shown again.
                shown = true
                post(FireworkFloatViewRunnable(this@FireworkFloatView, 1))
            }
        }
    }

    open fun setBannerFrogCallback(frogCallback: FireworkBannerFrogCallback) {}

    private fun setShowImageUrl(needHide: Boolean) {}

    fun onCloseClick() {
        // The listener is always told of dismissal first; in mode 0 it then receives onShow as
        // well, and any closeMode other than 0 or 1 only notifies.
        mFireworkFloatViewListener?.onDismiss()
        when (closeMode) {
            0 -> {
                viewState = 2
                viewBinding.bannerImage.visibility = View.VISIBLE
                viewBinding.closeView.visibility = View.VISIBLE
                mFireworkFloatViewListener?.onShow()
                setShowImageUrl(true)
            }
            1 -> {
                viewState = 3
                viewBinding.bannerImage.visibility = View.GONE
                viewBinding.closeView.visibility = View.GONE
            }
        }
    }

    fun slideTowardEdge() {
        // width / 2 is integer division before the float subtraction: a 401 px view with a 200 px
        // image gives 200 - 20 = 180.
        animateTranslationX(width / 2 - viewBinding.bannerImage.width / 10f)
    }

    fun animateTranslationX(translationX: Float) {
        // Taps are blocked and the close button hidden while moving, and both are restored in
        // onAnimationEnd.
        viewBinding.bannerImage.isClickable = false
        viewBinding.closeView.visibility = View.GONE
        val animatorSet = AnimatorSet()
        // With a single value, the animation runs from the current translationX to the target,
        // using the default duration.
        animatorSet.playTogether(ObjectAnimator.ofFloat(viewBinding.bannerImage, "translationX", translationX))
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                if (shown) {
                    viewBinding.closeView.visibility = View.VISIBLE
                    setShowImageUrl(false)
                } else {
                    viewBinding.closeView.visibility = View.GONE
                }
                viewBinding.bannerImage.isClickable = true
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}

            override fun onAnimationStart(animation: Animator) {}
        })
        animatorSet.start()
    }

    private fun recordShowTime() {
        if (windowVisible && timeRecordEnabled
            && null != null && visibility == View.VISIBLE
        ) {
            val lastShowTime = Calendar.getInstance()
            val lastShowTimeText =
                FireworkUIDatabaseHelper.getInstance(context)
                    .getValue("key.banner.last.show.time.with.banner.id" + bannerId)
            lastShowTime.timeInMillis = lastShowTimeText?.toLong() ?: 0L
            val currentTime = Calendar.getInstance()
            FireworkUIUtils.getDaysBetween(
                lastShowTime,
                currentTime
            )
            viewBinding.container.visibility = View.GONE
        }
    }

    final override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        // Only a switch between VISIBLE and not visible counts; a change from INVISIBLE to GONE
        // leaves windowVisible unchanged and records nothing.
        if (windowVisible != (visibility == View.VISIBLE)) {
            windowVisible = visibility == View.VISIBLE
            if (timeRecordEnabled) {
                recordShowTime()
            }
        }
    }

    override fun setVisibility(visibility: Int) {
        // super runs first so recordShowTime reads the new visibility.
        super.setVisibility(visibility)
        recordShowTime()
    }

    /**
     * Defaults to the bannerId read from XML; subclasses may return another id.
     */
    open fun getPositionId(): String {
        return bannerId
    }

    /**
     * Used as a resource callback: it sizes the banner image from a loaded Drawable and returns
     * false for every input.
     */
    private class ImageDrawableCallback(
        private val view: FireworkFloatView,
        private val needHide: Boolean
    ) : (Any?) -> Boolean {
        override fun invoke(resource: Any?): Boolean {
            if (resource is Drawable) {
                // Half the intrinsic size is passed to dp2px as dp: a 300 by 120 drawable gives
                // 150 and 60.
                view.viewBinding.bannerImage.layoutParams.width = UIUtils.dp2px(
                    view.context,
                    resource.intrinsicWidth / 2.0f
                )
                view.viewBinding.bannerImage.layoutParams.height = UIUtils.dp2px(
                    view.context,
                    resource.intrinsicHeight / 2.0f
                )
                // Reassigning the same params object makes the view request a new layout, so the
                // changed width and height take effect.
                view.viewBinding.bannerImage.layoutParams = view.viewBinding.bannerImage.layoutParams
                if (needHide) {
                    // Clearing shown before posting means a repeated load while tucked away does
                    // not post a second slide.
                    if (view.shown) {
                        view.shown = false
                        view.post(FireworkFloatViewRunnable(view, 0))
                    }
                }
            }
            return false
        }
    }
}

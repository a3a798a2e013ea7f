/*
 * Full-screen white overlay implementing IStateView that shows a loading animation, or an error or
 * empty image with a message, plus an optional back arrow. init inflates the layout into this
 * view. binding then resolves the children from this view on first use, except in the layout
 * editor, where it binds at construction. setState decides which children are visible and
 * setStateText fills the labels. setBackIcon shows the arrow only when the hosting web page is not
 * already showing its own title bar.
 */
package com.cytavel.android.odin.ui

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import by.kirich1409.viewbindingdelegate.EagerViewBindingProperty
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import by.kirich1409.viewbindingdelegate.ViewBindingProperty
import com.cytavel.android.odin.R
import com.cytavel.android.solar.next.compose.ui.getStatusBarHeight
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.core.utils.IStateView
import com.cytavel.android.odin.core.utils.OdinStateType
import com.cytavel.android.odin.databinding.StateViewBinding
import com.bramenia.android.vgo.webapp.GeneralShareWebAppActivity
import com.bramenia.android.vgo.webapp.ui.view.TitleBar

class OdinStateView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), IStateView {

    /**
     * Property initializers run before init in declaration order. A lazy binding is therefore only
     * created on first access, after init has inflated state_view.
     */
    private val bindingDelegate: ViewBindingProperty<OdinStateView, StateViewBinding> =
        if (isInEditMode) {
            EagerViewBindingProperty(StateViewBinding.bind(this))
        } else {
            LazyViewBindingProperty({}, StateViewBinding::bind)
        }

    val binding: StateViewBinding by bindingDelegate

    init {
        // Passing this as the root attaches the layout's views directly as children, which is what
        // binding expects.
        LayoutInflater.from(context).inflate(R.layout.state_view, this)
        setBackgroundColor(Color.WHITE)
    }

    override fun setBackIcon(visible: Boolean) {
        val webViewActivity = if (context is GeneralShareWebAppActivity)
            context as GeneralShareWebAppActivity else null
        // Only a context that is itself a GeneralShareWebAppActivity is checked; otherwise the
        // lookup gives null and the arrow is handled below.
        val titleBar = webViewActivity?.findViewById<TitleBar>(
                com.bramenia.android.vgo.webapp.R.id.title_bar
            )
        // The web page's own title bar already offers a back button
        if (titleBar != null && titleBar.visibility == VISIBLE) return

        binding.ivBack.visibility = if (visible) View.VISIBLE else View.GONE
        if (visible) {
            // The click finishes the host only when the context is an Activity; otherwise it does
            // nothing.
            binding.ivBack.setOnClickListener { (context as? Activity)?.finish() }
            // Pushes the arrow down by the status bar height so it sits below the status bar.
            CoreDelegateHelper.uiUtils.setTopMargin(binding.ivBack, getStatusBarHeight())
        }
    }

    override fun setState(state: OdinStateType) {
        when (state) {
            OdinStateType.LOADING -> {
                binding.ivState.visibility = View.GONE
                binding.tvStateText.visibility = View.GONE
                // Repeated LOADING calls leave a running animation alone; it is started only when
                // the loading layout was not visible.
                if (binding.loadingLayout.visibility != View.VISIBLE) {
                    binding.loadingLayout.visibility = View.VISIBLE
                    binding.loadingAnimation.setAnimation(R.raw.common_loading)
                    binding.loadingAnimation.repeatCount = ValueAnimator.INFINITE
                    binding.loadingAnimation.playAnimation()
                }
            }

            // ERROR and EMPTY differ only in the drawable. Both stop the animation and make
            // tvStateText visible even if setStateText had hidden it for empty text.
            OdinStateType.ERROR -> {
                binding.ivState.visibility = View.VISIBLE
                binding.ivState.setImageResource(R.drawable.stateview_error)
                binding.tvStateText.visibility = View.VISIBLE
                binding.loadingLayout.visibility = View.GONE
                binding.loadingAnimation.cancelAnimation()
            }

            OdinStateType.EMPTY -> {
                binding.ivState.visibility = View.VISIBLE
                binding.ivState.setImageResource(R.drawable.stateview_empty)
                binding.tvStateText.visibility = View.VISIBLE
                binding.loadingLayout.visibility = View.GONE
                binding.loadingAnimation.cancelAnimation()
            }

            else -> {
            }

        }
    }

    override fun setStateText(text: String) {
        // Empty text hides both labels. Other text is written to both the state label and the
        // loading label and makes both visible, whatever state is shown.
        if (text.isEmpty()) {
            binding.tvStateText.visibility = View.GONE
            binding.tvLoadingText.visibility = View.GONE
        } else {
            binding.tvStateText.visibility = View.VISIBLE
            binding.tvStateText.text = text
            binding.tvLoadingText.visibility = View.VISIBLE
            binding.tvLoadingText.text = text
        }
    }

}

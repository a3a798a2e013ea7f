/*
 * A white FrameLayout that implements IStateView and shows one of three states over a page: error,
 * empty or loading. init inflates the layout into this view, and binding binds to those children,
 * so it is usable only after construction. Images depend on hostProductId from
 * CoreDelegateHelper's app config: ids 211 and 611 get their own drawables and image-based
 * loaders, and other ids get default drawables and a looping Lottie loader. setState toggles the
 * image, the text and the two loading containers, and setStateText fills both text views at once.
 * setBackIcon shows a back button unless the hosting activity's title bar is already visible.
 */
package com.cytavel.android.odin.sdk.ui

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Animatable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.annotation.DrawableRes
import androidx.core.view.isVisible

import by.kirich1409.viewbindingdelegate.viewBinding

import com.airbnb.lottie.LottieDrawable
import com.cytavel.android.odin.sdk.R
import com.cytavel.android.odin.sdk.databinding.OdinCheckSdkStateViewBinding
import com.cytavel.android.solar.next.compose.ui.getStatusBarHeight
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.utils.IStateView
import com.cytavel.android.solar.next.core.utils.OdinStateType
import com.bramenia.android.vgo.webapp.GeneralShareWebAppActivity
import com.bramenia.android.vgo.webapp.ui.view.TitleBar

class OdinStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), IStateView {

    /**
     * Binds through the bind function to the layout that init inflates into this FrameLayout, so
     * it relies on that inflation having run.
     */
    val binding: OdinCheckSdkStateViewBinding by viewBinding(OdinCheckSdkStateViewBinding::bind)

    init {
        LayoutInflater.from(context).inflate(R.layout.odin_check_sdk_state_view, this)
        setBackgroundColor(Color.WHITE)
    }

    /**
     * Picks the empty-state drawable by hostProductId; e.g. 611 yields the leo empty image, and
     * any id other than 211 or 611 yields the generic one.
     */
    private fun getEmptyImageResource(): Int {
        return when (CoreDelegateHelper.getAppConfig().hostProductId) {
            211 -> R.drawable.odin_check_sdk_stateview_empty_solar
            611 -> R.drawable.odin_check_sdk_stateview_empty_leo
            else -> R.drawable.odin_check_sdk_stateview_empty
        }
    }

    /**
     * For 611 the error state reuses the leo empty drawable, so error and empty show the same
     * image for that product.
     */
    private fun getErrorImageResource(): Int {
        return when (CoreDelegateHelper.getAppConfig().hostProductId) {
            211 -> R.drawable.odin_check_sdk_api_monkey_blue
            611 -> R.drawable.odin_check_sdk_stateview_empty_leo
            else -> R.drawable.odin_check_sdk_stateview_error
        }
    }

    /**
     * Used for products 211 and 611: hides the Lottie container, shows the image container, and
     * starts the drawable only if it is Animatable; a static drawable is shown as is.
     */
    fun showLoadingImage(@DrawableRes loadingImageRes: Int) {
        binding.llLoading.isVisible = false
        binding.llLoadingSolar.isVisible = true
        binding.loadingImage.apply {
            this.setImageResource(loadingImageRes)
            (drawable as? Animatable)?.start()
        }
    }

    /**
     * Returns early, leaving ivBack untouched, when hosted in a GeneralShareWebAppActivity whose
     * title_bar exists and is visible; otherwise showBackIcon decides.
     */
    override fun setBackIcon(showBackIcon: Boolean) {
        // 宿主页面的标题栏已显示时不再显示返回按钮
        (context as? GeneralShareWebAppActivity)?.let { activity ->
            val titleBar = activity.findViewById<TitleBar>(com.bramenia.android.vgo.webapp.R.id.title_bar)
            if (titleBar != null && titleBar.isVisible) {
                return
            }
        }

        binding.ivBack.isVisible = showBackIcon
        // Back clicks go to the activity's onBackPressed, and the top margin equal to the status
        // bar height places the icon below the status bar. With false, a listener and margin set
        // by an earlier call stay in place.
        if (showBackIcon) {
            binding.ivBack.setOnClickListener { (context as? Activity)?.onBackPressed() }
            CoreDelegateHelper.getUIUtils().setTopMargin(binding.ivBack, getStatusBarHeight())
        }
    }

    override fun setState(state: OdinStateType) {
        when (state) {
            OdinStateType.ERROR -> {
                binding.apply {
                    stateImage.isVisible = true
                    stateImage.setImageResource(getErrorImageResource())
                    stateTextView.isVisible = true
                    llLoading.isVisible = false
                    llLoadingSolar.isVisible = false
                    // Stops the looping Lottie animation that LOADING may have started, since
                    // hiding llLoading alone does not stop it.
                    lottieView.cancelAnimation()
                }
            }
            OdinStateType.LOADING -> {
                binding.apply {
                    stateImage.isVisible = false
                    stateTextView.isVisible = false
                    // Products 211 and 611 leave lottieView untouched here, so the Lottie loader
                    // is used only for other ids.
                    when (CoreDelegateHelper.getAppConfig().hostProductId) {
                        211 -> showLoadingImage(R.drawable.odin_check_sdki_loading_monkey_solar)
                        611 -> showLoadingImage(R.drawable.odin_check_sdk_loading_monkey_leo)
                        else -> {
                            llLoadingSolar.isVisible = false
                            // Repeated LOADING calls do not restart the animation: only a call
                            // made while llLoading is hidden sets the animation and plays it with
                            // infinite repeats.
                            if (!llLoading.isVisible) {
                                llLoading.isVisible = true
                                lottieView.setAnimation(R.raw.odin_check_sdk_common_loading)
                                lottieView.repeatCount = LottieDrawable.INFINITE
                                lottieView.playAnimation()
                            }
                        }
                    }
                }
            }
            OdinStateType.EMPTY -> {
                binding.apply {
                    stateImage.isVisible = true
                    stateImage.setImageResource(getEmptyImageResource())
                    stateTextView.isVisible = true
                    llLoading.isVisible = false
                    llLoadingSolar.isVisible = false
                    lottieView.cancelAnimation()
                }
            }
        }
    }

    /**
     * Empty text hides both text views. Otherwise the same text goes to stateTextView and
     * loadingTextView, so it shows in whichever state is active. setState for ERROR or EMPTY makes
     * stateTextView visible again even after an empty text.
     */
    override fun setStateText(text: String) {
        if (text.isEmpty()) {
            binding.stateTextView.isVisible = false
            binding.loadingTextView.isVisible = false
        } else {
            binding.stateTextView.isVisible = true
            binding.stateTextView.text = text
            binding.loadingTextView.isVisible = true
            binding.loadingTextView.text = text
        }
    }
}

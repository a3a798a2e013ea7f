/*
 * Shows a two-tab home screen in which two checkable tab views, each with a Lottie icon, drive a
 * ViewPager2 of two fragment pages. onCreate loads both animations, checks the first tab with its
 * icon at the last frame, routes both tab clicks to onTabClick, and attaches the adapter. A click
 * unchecks the other tab, plays the tapped tab's animation from the start, and jumps the pager to
 * the matching page without scrolling. Picking the second tab also refreshes user info, and every
 * onResume asks the view model to fetch home data again.
 */
package com.cytavel.android.odin.activity

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import com.airbnb.lottie.LottieAnimationView
import com.cytavel.android.odin.R
import com.cytavel.android.odin.business.basicfunc.BasicFunctionHomeViewModel
import com.cytavel.android.odin.databinding.ActivityBasichomeBinding
import com.cytavel.android.odin.ui.CheckableRelativeLayout
import com.cytavel.android.odin.utils.logic.UserInfoUpdateLogic
import com.cytavel.android.solar.next.core.OdinBaseActivity

class BasicFunctionHomeActivity : OdinBaseActivity() {
    private val viewModel: BasicFunctionHomeViewModel by viewModels()
    internal val binding by viewBinding(ActivityBasichomeBinding::bind)
    /**
     * Lazy so the binding is read only after the content view exists; list order sets each tab's
     * index, which is also its pager page and its Lottie view.
     */
    private val tabs by lazy {
        listOf(binding.homeTab1, binding.homeTab2)
    }

    companion object {
        @JvmStatic
        fun onTabClick(activity: BasicFunctionHomeActivity, v: View) {
            // Clicks from any view that is not a CheckableRelativeLayout are ignored.
            if (v !is CheckableRelativeLayout) return
            val selectedTab = v
            val unCheckedTabs = activity.tabs.filter { it != selectedTab }
            unCheckedTabs.forEach {
                it.isChecked = false
            }
            selectedTab.isChecked = true
            // Tapping homeTab2 gives index 1, which selects pager page 1 and the second Lottie
            // view; a view not in the list would give -1.
            val index = activity.tabs.indexOf(selectedTab)
            activity.updateTabAnimation(index, true)
            activity.binding.homeIndicatorViewpager.setCurrentItem(index, false)
            if (index == 1) {
                UserInfoUpdateLogic.updateUserInfo()
            }
        }
    }


    /**
     * Both icons are first stopped and reset to frame 0, so only one is ever shown active; any
     * index other than 0 picks the second view, and with play false the chosen icon jumps to its
     * final frame instead of animating.
     */
    private fun updateTabAnimation(index: Int, play: Boolean) {
        binding.homeTabLottieView1.cancelAnimation()
        binding.homeTabLottieView1.progress = 0f
        binding.homeTabLottieView2.cancelAnimation()
        binding.homeTabLottieView2.progress = 0f
        val lottieView: LottieAnimationView = if (index == 0) binding.homeTabLottieView1 else binding.homeTabLottieView2
        if (play) {
            lottieView.playAnimation()
        } else {
            lottieView.progress = 1f
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.homeTab1Text.setTextColor(resources.getColorStateList(R.color.home_tabtextindicatorcolor))
        binding.homeTabLottieView1.setAnimation(R.raw.home_main)
        binding.homeTabLottieView1.progress = 0f
        binding.homeTab2Text.setTextColor(resources.getColorStateList(R.color.home_tabtextindicatorcolor))
        binding.homeTabLottieView2.setAnimation(R.raw.home_my)
        binding.homeTabLottieView2.progress = 0f
        binding.homeTab1.isChecked = true
        // At launch the first icon is shown at its end frame with no animation.
        updateTabAnimation(0, false)
        binding.homeTab1.setOnClickListener {
            onTabClick(this@BasicFunctionHomeActivity, it)
        }
        binding.homeTab2.setOnClickListener {
            onTabClick(this@BasicFunctionHomeActivity, it)
        }
        binding.homeIndicatorViewpager.adapter = BasicHomeViewPagerAdapter(this)
        binding.homeIndicatorViewpager.offscreenPageLimit = 3
        // Swiping is off so the page changes only through tab clicks, which keeps the checked tab
        // and the visible page in step.
        binding.homeIndicatorViewpager.isUserInputEnabled = false
    }

    override fun onResume() {
        super.onResume()
        viewModel.fetchHomeData()
    }

    override fun setViewContent() {
        setContentView(R.layout.activity_basichome)
    }
}

/*
 * Main screen with two bottom tabs over a ViewPager2. onCreate sets up the tab colors and Lottie
 * icons and checks the first tab. It sets the second tab's red dot from stored state and later bus
 * events. It then queues startup tasks into a DelayInitDispatcher and registers that dispatcher's
 * idle handler only while DelayInitDispatcher.started is false. onTabClick keeps the checked tab,
 * the icon animation and the pager page in step.
 */
package com.cytavel.android.odin.activity

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Looper
import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import com.jeremyliao.liveeventbus.LiveEventBus
import com.cytavel.android.odin.R
import com.cytavel.android.odin.databinding.ActivityHomeBinding
import com.cytavel.android.odin.datastore.DeviceInfoDataStore
import com.cytavel.android.odin.datastore.OdinDataStore
import com.cytavel.android.odin.mainpage.frog.MainPageFrog
import com.cytavel.android.odin.startup.DelayInitDispatcher
import com.cytavel.android.odin.startup.DeleteUselessImageTask
import com.cytavel.android.odin.startup.InitOdinSdkUnnecessaryFunctionTask
import com.cytavel.android.odin.startup.LogAppStorageTask
import com.cytavel.android.odin.startup.LogCameraCountTask
import com.cytavel.android.odin.startup.LogIsReviewVersion
import com.cytavel.android.odin.startup.LogWebViewVersionTask
import com.cytavel.android.odin.startup.WebViewPreloadTask
import com.cytavel.android.odin.ui.CheckableRelativeLayout
import com.cytavel.android.odin.utils.logic.CheckCountUpdateLogic
import com.cytavel.android.odin.utils.logic.UserInfoUpdateLogic
import com.cytavel.android.solar.next.compose.ui.updateFontScale
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.OdinBaseActivity

class HomeActivity : OdinBaseActivity() {

    /**
     * The delegate binds to the content view set in setViewContent, so it is only usable once that
     * layout is in place.
     */
    val binding: ActivityHomeBinding by viewBinding(ActivityHomeBinding::bind)

    /**
     * Order matters: a tab's position here is its page index in onTabClick, homeTab1 being 0 and
     * homeTab2 being 1.
     */
    private val tabViews: List<CheckableRelativeLayout> by lazy {
        listOf(binding.homeTab1, binding.homeTab2)
    }

    /**
     * Resets both icons to frame 0, then plays the chosen icon or jumps it to its last frame. Any
     * index other than 0 picks the second icon. onCreate calls (0, false), so the first tab starts
     * at its finished frame without animating.
     */
    fun updateTabAnimation(index: Int, isSelect: Boolean) {
        binding.homeTabLottieView1.cancelAnimation()
        binding.homeTabLottieView1.progress = 0f
        binding.homeTabLottieView2.cancelAnimation()
        binding.homeTabLottieView2.progress = 0f
        val lottieView = if (index == 0) {
            binding.homeTabLottieView1
        } else {
            binding.homeTabLottieView2
        }
        if (isSelect) {
            lottieView.playAnimation()
        } else {
            lottieView.progress = 1f
        }
    }

    /**
     * Stays true for two seconds after a first back press.
     */
    private var exitPending = false

    // 两秒内再按一次返回键才退出
    override fun onBackPressed() {
        if (exitPending) {
            super.onBackPressed()
        } else {
            CoreDelegateHelper.uiUtils.toast("再按一次退出${CoreDelegateHelper.appConfig.appName}")
            exitPending = true
            // Example: a press at t=0 shows the toast, and a press at 1500 ms leaves the screen
            // through super. A press at 2500 ms shows the toast again.
            CoreDelegateHelper.uiHandler.postDelayed({ exitPending = false }, 2000)
        }
    }
    override fun setViewContent() {
        setContentView(R.layout.activity_home)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 限制手机端横竖屏显示
        if (!CoreDelegateHelper.deviceConfig.isPad(this)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        binding.homeTab1Text.setTextColor(resources.getColorStateList(R.color.home_tabtextindicatorcolor))
        binding.homeTabLottieView1.setAnimation(R.raw.home_main)
        binding.homeTabLottieView1.progress = 0f
        binding.homeTab2Text.setTextColor(resources.getColorStateList(R.color.home_tabtextindicatorcolor))
        binding.homeTabLottieView2.setAnimation(R.raw.home_my)
        binding.homeTabLottieView2.progress = 0f
        // Setting isChecked is not a click, so onTabClick does not run and nothing is logged. The
        // pager stays on its default page 0.
        binding.homeTab1.isChecked = true
        updateTabAnimation(0, false)
        if (OdinDataStore.needShowMyRedDot) {
            binding.homeTab2Dot.visibility = View.VISIBLE
        } else {
            binding.homeTab2Dot.visibility = View.GONE
        }
        binding.homeTab1.setOnClickListener(::onTabClick)
        binding.homeTab2.setOnClickListener(::onTabClick)
        binding.homeIndicatorViewpager.adapter = HomeViewPagerAdapter(this)
        // With only two pages, a limit of 3 keeps both fragments alive. Disabled input means pages
        // change only through onTabClick.
        binding.homeIndicatorViewpager.offscreenPageLimit = 3
        binding.homeIndicatorViewpager.isUserInputEnabled = false
        // Only a false value (nothing to show) hides the dot. A true value leaves the dot's
        // visibility as it is.
        LiveEventBus.get<Boolean>("odinSetMyRedDotEvent").observe(this) {
            if (!it) {
                binding.homeTab2Dot.visibility = View.GONE
            }
        }

        // A new dispatcher and queue are built on every onCreate, but the registration below only
        // happens while started is false.
        val dispatcher = DelayInitDispatcher()
        val taskQueue = dispatcher.taskQueue

        // preload webview 需要在协议确认后再执行
        if (DeviceInfoDataStore.hasUserAgreement && DeviceInfoDataStore.hasChildAgreement) {
            taskQueue.add(WebViewPreloadTask())
            taskQueue.add(LogWebViewVersionTask())
        }
        taskQueue.add(LogCameraCountTask())
        taskQueue.add(LogAppStorageTask())
        taskQueue.add(DeleteUselessImageTask())
        taskQueue.add(LogIsReviewVersion())
        taskQueue.add(InitOdinSdkUnnecessaryFunctionTask())
        // 只注册一次空闲回调
        if (!DelayInitDispatcher.started) {
            DelayInitDispatcher.started = true
            // Idle handlers are called when the main thread's message queue has no pending
            // messages, so this work does not run inside onCreate.
            Looper.myQueue().addIdleHandler(dispatcher.idleHandler)
        }
    }

    override fun onResume() {
        super.onResume()
        updateFontScale()
        CheckCountUpdateLogic.updateCheckCount()
    }

    fun onTabClick(view: View) {
        // Clicks on the already checked tab, or on a view that is not a CheckableRelativeLayout,
        // do nothing.
        if (view is CheckableRelativeLayout && !view.isChecked) {
            tabViews.filter { it != view }.forEach {
                it.isChecked = false
            }
            view.isChecked = true
            // Example: clicking homeTab2 gives index 1, which plays the second icon, shows page 1
            // without scrolling and logs the meButton path.
            val itemId = tabViews.indexOf(view)
            updateTabAnimation(itemId, true)
            binding.homeIndicatorViewpager.setCurrentItem(itemId, false)
            when (itemId) {
                0 -> MainPageFrog().logger.log("/click/home/homeButton")
                1 -> MainPageFrog().logger.log("/click/home/meButton")
            }

            UserInfoUpdateLogic.updateUserInfo()
        }
    }
}

/*
 * Shows the home page as a Compose view backed by MainPageViewModel and keeps its data fresh.
 * onCreateView starts a home-data fetch and stamps lastActiveTime. onResume fetches again only
 * when more than five minutes have passed since that stamp, then checks for a home dialog.
 * onCreate subscribes to two LiveEventBus channels tied to the fragment's lifecycle and logs the
 * home entry. On pads, a configuration change swaps the content between the landscape and portrait
 * layouts.
 */
package com.cytavel.android.odin.fragment

import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.jeremyliao.liveeventbus.LiveEventBus
import com.cytavel.android.odin.mainpage.MainPageApp
import com.cytavel.android.odin.mainpage.MainPageViewModel
import com.cytavel.android.odin.startup.HomeDialogTrigger
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import kotlin.time.Duration.Companion.seconds

class MainPageFragment : Fragment() {

    val viewModel: MainPageViewModel by viewModels()
    @JvmField
    var lastActiveTime = System.currentTimeMillis()

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only pads re-lay out on rotation; on other devices the layout picked in onCreateView
        // stays as it was.
        if (CoreDelegateHelper.deviceConfig.isPad(requireContext())) {
            (view as? ComposeView)?.apply {
                if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setContent {
                        MainPageApp(viewModel, isLandscape = true)
                    }
                } else {
                    setContent {
                        MainPageApp(viewModel)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both observers are bound to this fragment's lifecycle, so they stop receiving once it is
        // destroyed; the second argument tells the two apart.
        LiveEventBus.get<Any>("userinfo_change_event").observe(this, MainPageFragmentObserver(this, 0))
        LiveEventBus.get<Any>("event_refresh_origin_data").observe(this, MainPageFragmentObserver(this, 1))
        // Logs the grade id, "1" or "0" for the login state, and a fixed "2".
        viewModel.mainPageFrog.logHomeEnter(
            CoreDelegateHelper.userManager.getGradeId().toString(),
            if (CoreDelegateHelper.userManager.isLogin()) "1" else "0",
            "2"
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewModel.fetchHomeData()
        lastActiveTime = System.currentTimeMillis()
        return ComposeView(requireContext()).apply {
            // Frees the composition when the fragment's view tree is destroyed, even if the
            // fragment itself stays on the back stack.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Landscape layout for pads in landscape and for the X1 device
                MainPageApp(
                    viewModel,
                    isLandscape = (this@MainPageFragment.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                        && CoreDelegateHelper.deviceConfig.isPad(requireContext()))
                        || (Build.MODEL == "X1" && Build.MANUFACTURER == "QUALCOMM")
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // 300 seconds is 300000 ms, so returning after six minutes fetches again and restamps,
        // while returning after four minutes does not.
        if (System.currentTimeMillis() - lastActiveTime > 300.seconds.inWholeMilliseconds) {
            lastActiveTime = System.currentTimeMillis()
            viewModel.fetchHomeData()
        }
        // Runs on every resume, whether or not a fetch was started.
        HomeDialogTrigger.showDialogIfNeeded(requireActivity())
    }
}

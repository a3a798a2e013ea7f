/*
 * Shows the basic-function home page as Compose content backed by a fragment-scoped
 * BasicFunctionHomeViewModel. Two bus events are observed from onCreate for the fragment's whole
 * lifecycle. Every view creation then requests home data before building the ComposeView.
 */
package com.cytavel.android.odin.business.basicfunc.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.jeremyliao.liveeventbus.LiveEventBus
import com.cytavel.android.odin.business.basicfunc.BasicFunctionHomeViewModel

/**
 * 基础功能 首页
 */
class BasicMainPageFragment : Fragment() {
    val viewModel: BasicFunctionHomeViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observers are tied to the fragment, not its view, so they stay registered while the
        // view is rebuilt. The two observers differ only in their integer argument: 0 here and 1
        // for the refresh event.
        LiveEventBus.get<Any>("userinfo_change_event").observe(this, BasicMainPageObserver(this, 0))
        LiveEventBus.get<Any>("event_refresh_origin_data").observe(this, BasicMainPageObserver(this, 1))
        viewModel.mainPageFrog.logHomeEnter("-1", "0", "1")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // This runs on every view creation, such as a return from the back stack, so home data is
        // requested again each time the view is rebuilt.
        viewModel.fetchHomeData()
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the fragment's view lifecycle is destroyed, not
            // when the ComposeView is detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent { BasicFunctionHomeApp(viewModel) }
        }
    }
}

/*
 * Shows the "my" page as Compose content and logs an entry event each time the fragment's view is
 * created.
 */
package com.cytavel.android.odin.business.basicfunc.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import com.cytavel.android.odin.business.basicfunc.frog.BasicFunctionFrog

/**
 * 我的页
 */
class BasicMyFragment : Fragment() {
    /**
     * Each fragment instance gets its own logger, created at construction.
     */
    private val frog: BasicFunctionFrog = BasicFunctionFrog()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Logged in onCreateView, so the event fires again whenever the view is recreated, not
        // once per fragment.
        frog.frogLogger.log("/event/baseFunction/enter")
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent { BasicMyPage() }
        }
    }
}

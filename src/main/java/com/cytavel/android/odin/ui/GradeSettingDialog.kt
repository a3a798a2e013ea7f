/*
 * Bottom sheet that hosts the grade picker as Compose content, expands it fully once the view
 * exists, and hands events back through caller-set callbacks. The caller sets the listeners before
 * showing the sheet. Picks arrive in gradeSelectedListener and closing in dismissListener, and
 * destroyCallback runs after the fragment is destroyed.
 */
package com.cytavel.android.odin.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.cytavel.android.odin.R
import com.cytavel.android.solar.next.core.CoreDelegateHelper

class GradeSettingDialog : BottomSheetDialogFragment() {

    /**
     * Read once when the fragment is built, so a later change in the user manager is not seen
     * unless this is reassigned before the view is created.
     */
    var gradeId = CoreDelegateHelper.getUserManager().getGradeId()
    var gradeSelectedListener: (gradeId: Int) -> Unit = {}
    var dismissListener: () -> Unit = {}
    var destroyCallback: () -> Unit = {}
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.OdinCustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // Wrapping each listener in a lambda reads the property when the event fires, so
                // reassigning a listener after composition still takes effect.
                GradeSettingDialogApp({ gradeSelectedListener(it) }, { dismissListener() }, gradeId)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        destroyCallback()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 默认使用展开状态
        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }
}

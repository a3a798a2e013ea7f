/*
 * Bottom-sheet fragment that hosts the Compose GradeSettingDialogApp for picking a grade. Callers
 * assign the callbacks and defaultGrade after construction and before the view is created. A
 * selection or a cancel runs its callback and then dismisses the sheet. onDismiss fires from
 * onDestroy, and the sheet is forced open to full height.
 */
package com.cytavel.android.odin.sdk.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.webapp.R

/**
 * 学段/年级选择弹出
 */
class GradeSettingDialog : BottomSheetDialogFragment() {

    companion object

    //当选择了学段/年级后调用
    var onGradeSet: (grade: Int) -> Unit = {}
    var onCancel: () -> Unit = {}
    var onDismiss: () -> Unit = {}

    /**
     * This is read once when the fragment is constructed. Any override has to be assigned before
     * onCreateView passes it to the Compose content.
     */
    var defaultGrade = CoreDelegateHelper.getUserManager().getGradeId()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before the dialog is created, or it has no effect.
        setStyle(STYLE_NORMAL, R.style.OdinCustomBottomSheetDialogTheme)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                GradeSettingDialogApp(
                    { grade ->
                        onGradeSet(grade)
                        // The callback runs before dismiss, so it executes while the fragment is
                        // still attached.
                        dismiss()
                    },
                    {
                        onCancel()
                        dismiss()
                    },
                    defaultGrade
                )
            }
        }
    }

    /**
     * 在最后清理
     */
    override fun onDestroy() {
        super.onDestroy()
        // Because this is tied to destruction, it runs after a selection, after a cancel, and
        // after any other way the sheet closes.
        onDismiss.invoke()
    }

    //修改为展开状态
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (dialog as? BottomSheetDialog)?.let { dialog ->
            dialog.behavior?.apply {
                // The sheet is expanded at once so its full content shows without dragging. The
                // dialog already exists by the time onViewCreated runs.
                this.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

}

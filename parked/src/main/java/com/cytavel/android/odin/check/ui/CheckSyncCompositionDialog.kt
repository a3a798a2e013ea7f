package com.cytavel.android.odin.check.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.cytavel.android.odin.check.R
import com.cytavel.android.odin.check.data.SyncCompositionSelectedData
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.odin.check.network.CheckApiService

class CheckSyncCompositionDialog : BottomSheetDialogFragment() {

    var compositionData: SyncCompositionSelectedData? = null
    var defaultGrade: Int = -1
    var defaultComposition: String = ""
    /**
     * Receives the picked grade id, the picked composition token, and the text built by
     * getCompositionDetail.
     */
    var onConfirmation: (Int, String, String) -> Unit = { _, _, _ -> }
    var onCancel: () -> Unit = { }

    companion object {

        fun showSyncCompositionDialog(
            grade: Int,
            selectedComposition: String,
            activity: FragmentActivity,
            onConfirmation: (Int, String, String) -> Unit,
            onCancel: () -> Unit = { }
        ) {
            // The dialog is built only after getSyncCheckItems returns, so a dialog shown from
            // here always has compositionData set.
            CoreDelegateHelper.simpleApiScope {
                CoreDelegateHelper.getUIUtils().showLoading(activity, "加载中")
                val checkApi = CheckApiService.checkApi
                val compositionData = checkApi.getSyncCheckItems()
                CoreDelegateHelper.getUIUtils().hideLoading(activity)
                CheckSyncCompositionDialog().apply {
                    this.defaultGrade = grade
                    this.defaultComposition = selectedComposition
                    this.compositionData = compositionData
                    this.onConfirmation = onConfirmation
                    this.onCancel = onCancel
                }.let {
                    CoreDelegateHelper.getUIUtils().showDialog(activity, it)
                }
            }
        }
    }

    /**
     * Joins the names as "grade-composition". If the token is not listed under that grade, the
     * composition part is empty, leaving a trailing hyphen.
     */
    private fun getCompositionDetail(grade: Int, composition: String): String {
        val gradeName = compositionData?.primaryGradeList?.find { it.id == grade }?.name
        val compositionName = compositionData?.gradeToComposition?.get(grade)?.find {
            it.token == composition
        }?.name.orEmpty()
        return "$gradeName-$compositionName"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.OdinCustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // These fields are plain properties, not arguments, so a fragment the system recreates
        // starts with compositionData null; it then closes itself with an empty view.
        val compositionData = this.compositionData ?: run {
            dismissAllowingStateLoss()
            return View(context)
        }
        return ComposeView(requireContext()).apply {
            setContent {
                CheckSyncCompositionApp(
                    compositionData,
                    defaultGrade,
                    defaultComposition,
                    {
                        // Each callback runs before the dismiss, so the caller acts on the choice
                        // while the dialog is still attached.
                        onCancel()
                        dismissAllowingStateLoss()
                    },
                    { grade, composition ->
                        onConfirmation(grade, composition, getCompositionDetail(grade, composition))
                        dismissAllowingStateLoss()
                    })
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }
}

/*
 * Shows a camera example prompt as a dialog, styles its example button with the app's gradient and
 * text colors, and wires two taps. Tapping the example button runs onClickGoToExample if it is
 * set, then dismisses the dialog. Tapping close dismisses the dialog and, only when the host is a
 * CheckCameraActivity, starts its camera permission check. The callback is read at click time, so
 * the host can set it any time before the user taps.
 */
package com.cytavel.android.odin.check.ui

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.cytavel.android.odin.check.R
import com.cytavel.android.odin.check.activity.CheckCameraActivity
import com.cytavel.android.odin.check.databinding.OdinCheckDialogCameraCheckExampleBinding
import com.cytavel.android.odin.check.util.setNavigationBar
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.ui.getAppMainColorRotation
import com.cytavel.android.solar.next.core.ui.getAppMainDrawableColor
import com.cytavel.android.solar.next.core.ui.getAppMainEndDrawableColor
import com.cytavel.android.solar.next.core.ui.getButtonConfirmTextColor
import com.cytavel.android.solar.next.core.utils.getDp

class CheckCameraExampleDialog : DialogFragment() {
    private val binding by viewBinding(OdinCheckDialogCameraCheckExampleBinding::bind)

    override fun getTheme(): Int {
        return R.style.Theme_Dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setNavigationBar(requireDialog().window, false, false)
        return inflater.inflate(R.layout.odin_check_dialog_camera_check_example, container, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 初始化弹窗窗口
        CoreDelegateHelper.getUIUtils().initWindow(requireDialog().window!!)
        binding.tvCameraExample.setOnClickListener {
            onClickGoToExample?.invoke()
            // Dismissing with state loss still closes the dialog if the host's state has already
            // been saved.
            dismissAllowingStateLoss()
        }
        binding.viewClose.setOnClickListener {
            dismissAllowingStateLoss()
            (activity as? CheckCameraActivity)?.doCameraPermissionCheck()
        }
        binding.tvCameraExample.background = GradientDrawable().apply {
            colors = intArrayOf(getAppMainDrawableColor(), getAppMainEndDrawableColor())
            orientation = getAppMainColorRotation()
            // A 22 dp radius is converted to pixels, which rounds the corners of the button
            // background.
            cornerRadius = getDp(22f)
        }
        binding.tvCameraExample.setTextColor(getButtonConfirmTextColor())
    }

    /**
     * When this stays null, tapping the example button only closes the dialog.
     */
    var onClickGoToExample: (() -> Unit)? = null
}

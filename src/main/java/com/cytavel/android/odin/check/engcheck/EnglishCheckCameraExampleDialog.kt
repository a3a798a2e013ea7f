/*
 * Shows a themed dialog with an example picture and a gradient button. Tapping the button runs the
 * go-to-example callback and then closes the dialog, while the close view only closes it.
 * Callbacks come from the public properties, or from the activity-scoped
 * EnglishCheckCameraViewModel when it holds them. Every dismissal, including the one after the
 * button tap, ends by running onCancel.
 */
package com.cytavel.android.odin.check.engcheck

import android.content.DialogInterface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import com.cytavel.android.odin.check.R
import com.cytavel.android.odin.check.databinding.OdinCheckDialogPictureWritingExampleBinding
import com.cytavel.android.odin.check.util.setNavigationBar
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.ui.appMainColorRotation
import com.cytavel.android.solar.next.core.ui.appMainDrawableColor
import com.cytavel.android.solar.next.core.ui.appMainEndDrawableColor
import com.cytavel.android.solar.next.core.ui.buttonConfirmTextColor
import com.cytavel.android.solar.next.core.utils.getDp

class EnglishCheckCameraExampleDialog : DialogFragment() {
    private val viewModel: EnglishCheckCameraViewModel by activityViewModels()
    private val binding by viewBinding(OdinCheckDialogPictureWritingExampleBinding::bind)
    var onClickGoToExample: (() -> Unit)? = null
    var onCancel: (() -> Unit)? = null
    override fun getTheme() = R.style.Theme_Dialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // requireDialog() works here because a DialogFragment builds its dialog before
        // onCreateView, so the window is styled before the layout is inflated.
        setNavigationBar(requireDialog().window, false, false)
        return inflater.inflate(R.layout.odin_check_dialog_picture_writing_example, container, true)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onCancel?.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CoreDelegateHelper.getUIUtils().initWindow(requireDialog().window!!)
        // Non-null callbacks held in the view model replace those assigned directly, while null
        // ones leave the direct assignments in place.
        viewModel.onClickGoToExample?.also { onClickGoToExample = it }
        viewModel.onCancelToExample?.also { onCancel = it }
        binding.tvCameraExample.setOnClickListener {
            // This runs before the dismissal, so the caller gets go-to-example first and then
            // onCancel from onDismiss.
            onClickGoToExample?.invoke()
            dismissAllowingStateLoss()
        }
        binding.viewClose.setOnClickListener {
            dismissAllowingStateLoss()
        }

        // The button background is drawn in code as a gradient from the main to the end app color
        // at the app's rotation, with corners rounded by getDp(22f).
        binding.tvCameraExample.background = GradientDrawable().apply {
            colors = intArrayOf(appMainDrawableColor, appMainEndDrawableColor)
            orientation = appMainColorRotation
            cornerRadius = getDp(22f)
        }
        binding.tvCameraExample.setTextColor(buttonConfirmTextColor)
        binding.ivCameraExample.setImageResource(R.drawable.odin_check_english_dialog)
    }
}

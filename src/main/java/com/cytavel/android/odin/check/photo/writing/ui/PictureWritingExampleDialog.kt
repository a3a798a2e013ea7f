/*
 * Shows a dialog with an example picture for a photo writing type and a button that leads to the
 * example. The caller sets type and both callbacks before the view is created. onViewCreated reads
 * them to wire the two buttons, style the example button and pick the image. onDismiss reports
 * every dismissal through onCancel.
 */
package com.cytavel.android.odin.check.photo.writing.ui

import android.content.DialogInterface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.cytavel.android.odin.check.R
import com.cytavel.android.odin.check.databinding.OdinCheckDialogPictureWritingExampleBinding
import com.cytavel.android.odin.check.photo.writing.PhotoWritingType
import com.cytavel.android.odin.check.util.setNavigationBar
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.ui.appMainColorRotation
import com.cytavel.android.solar.next.core.ui.appMainDrawableColor
import com.cytavel.android.solar.next.core.ui.appMainEndDrawableColor
import com.cytavel.android.solar.next.core.ui.buttonConfirmTextColor
import com.cytavel.android.solar.next.core.utils.getDp

class PictureWritingExampleDialog : DialogFragment() {
    /**
     * Runs on every dismissal, including the one after the example button, so the caller gets
     * onClickGoToExample first and then onCancel.
     */
    var onCancel: (() -> Unit)? = null
    var onClickGoToExample: (() -> Unit)? = null
    /**
     * Read only in onViewCreated, so it must be set before the dialog is shown. Like the
     * callbacks, it is not saved to instance state, so it returns to PHOTO_TO_TEXT after the
     * fragment is recreated.
     */
    var type: PhotoWritingType = PhotoWritingType.PHOTO_TO_TEXT

    private val binding by viewBinding(OdinCheckDialogPictureWritingExampleBinding::bind)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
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
        with(binding) {
            tvCameraExample.setOnClickListener {
                onClickGoToExample?.invoke()
                // Dismissing still goes through onDismiss, so onCancel follows. The state-loss
                // variant lets this run after state has been saved.
                dismissAllowingStateLoss()
            }
            viewClose.setOnClickListener {
                dismissAllowingStateLoss()
            }

            // The background fades from the start main colour to the end main colour in the app's
            // rotation. The 22 dp corner radius is converted to pixels.
            tvCameraExample.background =
                GradientDrawable().apply {
                    colors = intArrayOf(
                        appMainDrawableColor,
                        appMainEndDrawableColor
                    )
                    orientation = appMainColorRotation
                    cornerRadius = getDp(22f).toFloat()
                }
            tvCameraExample.setTextColor(buttonConfirmTextColor)
            // Any type other than PHOTO_TO_TEXT shows the picture writing image.
            if (type == PhotoWritingType.PHOTO_TO_TEXT) {
                ivCameraExample.setImageResource(R.drawable.odin_check_question_writing_dialog)
            } else {
                ivCameraExample.setImageResource(R.drawable.odin_check_picture_writing_dialog)
            }
        }
    }

    override fun getTheme(): Int {
        return R.style.Theme_Dialog
    }
}

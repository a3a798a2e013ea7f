/*
 * Shows a dialog with a styled button that goes to an example and a close control. onCreateView
 * inflates the layout, then onViewCreated binds the views. If an optional polish session supplies
 * a go-to-example callback, it replaces any callback the caller set. The button runs that callback
 * and then dismisses the dialog. The close control logs the tap through PolishCameraFrog,
 * dismisses the dialog and then runs onCancel.
 */
package com.cytavel.android.odin.check.polish

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

import by.kirich1409.viewbindingdelegate.viewBinding

import com.cytavel.android.odin.check.R
import com.cytavel.android.odin.check.databinding.OdinCheckDialogCameraPolishExampleBinding
import com.cytavel.android.odin.check.frog.PolishCameraFrog
import com.cytavel.android.odin.check.util.setNavigationBar
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.ui.appMainColorRotation
import com.cytavel.android.solar.next.core.ui.appMainDrawableColor
import com.cytavel.android.solar.next.core.ui.appMainEndDrawableColor
import com.cytavel.android.solar.next.core.ui.buttonConfirmTextColor
import com.cytavel.android.solar.next.core.utils.getDp
import com.cytavel.sessions.api.sessionsOptional

class PolishCameraExampleDialog : DialogFragment() {
    private val binding: OdinCheckDialogCameraPolishExampleBinding by viewBinding(OdinCheckDialogCameraPolishExampleBinding::bind)

    /**
     * Null when no PolishSession is available; the caller's callback then stays in effect.
     */
    private val polishSession by sessionsOptional(PolishSession::class.java)

    /**
     * Both callbacks are optional, and a null one is skipped when its control is tapped.
     */
    var onCancel: (() -> Unit)? = null
    var onClickGoToExample: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // requireDialog throws if the dialog doesn't exist yet; DialogFragment creates the dialog
        // before onCreateView runs.
        setNavigationBar(requireDialog().window, false, false)
        return inflater.inflate(R.layout.odin_check_dialog_camera_polish_example, container, true)
    }

    @Suppress("MagicNumber")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The !! throws if the dialog has no window.
        CoreDelegateHelper.uiUtils.initWindow(requireDialog().window!!)

        // A session callback overrides one set on the dialog; with no session, or a null callback,
        // the existing value stays.
        polishSession?.onClickGoToExample?.let {
            onClickGoToExample = it
        }

        // The callback runs before the dismissal; dismissAllowingStateLoss doesn't throw if the
        // state has already been saved.
        binding.tvCameraExample.setOnClickListener {
            onClickGoToExample?.invoke()
            dismissAllowingStateLoss()
        }
        // The gradient runs between the app's main start and end colors, with a 22 dp corner
        // radius.
        binding.tvCameraExample.background = GradientDrawable().apply {
            setColors(intArrayOf(appMainDrawableColor, appMainEndDrawableColor))
            orientation = appMainColorRotation
            cornerRadius = getDp(22f)
        }
        binding.tvCameraExample.setTextColor(buttonConfirmTextColor)
        // Close logs the tap first, then dismisses, and only afterwards runs onCancel.
        binding.viewClose.setOnClickListener {
            PolishCameraFrog().clickExampleClose()
            dismissAllowingStateLoss()
            onCancel?.invoke()
        }
    }

    /**
     * Applies this style to the dialog the fragment creates.
     */
    override fun getTheme() = R.style.Theme_Dialog
}

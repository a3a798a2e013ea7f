/*
 * Builds a translucent firework dialog from dialogData: a clickable image, an optional close
 * button and an optional close area placed by the data's coordinates. Clicks go through
 * DialogClickListener back to this fragment, which supplies the inherited data, listener, callback
 * and router fields. The shown event is reported as soon as the dialog is built. The fragment
 * dismisses itself on start if it has no data.
 */
package com.vallenix.android.firework.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.vallenix.android.firework.ui.FireworkImageView
import com.vallenix.android.firework.ui.R
import com.vallenix.android.firework.utils.UIUtils

public class FireworkDialogSupportFragment : AbsFireworkSupportDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = Dialog(
        requireActivity(),
        android.R.style.Theme_Translucent_NoTitleBar
    ).apply {
        setContentView(R.layout.firework_dialog_normal_v2)
        setCanceledOnTouchOutside(false)
        // Without data the dialog stays cancelable, and this flag also decides whether either
        // close control appears.
        this@FireworkDialogSupportFragment.isCancelable = dialogData?.couldClose() ?: true
        val img = findViewById<FireworkImageView>(R.id.img_firework_operation)!!
        img.scaleType = ImageView.ScaleType.CENTER_CROP
        dialogData?.let { img.images = FireworkImageView.buildImageItems(it) }
        img.setOnClickListener(DialogClickListener(this@FireworkDialogSupportFragment, DialogClickListener.ACTION_BUSINESS))
        val closeLayout = findViewById<View>(R.id.v_firework_close)!!
        val closeAreaView = findViewById<View>(R.id.v_firework_close_area_view)!!

        // The close button is hidden when the data asks for no close style or when the dialog
        // cannot be cancelled.
        if (dialogData?.withOutCloseStyle() == true || !this@FireworkDialogSupportFragment.isCancelable) {
            closeLayout.visibility = View.GONE
        } else {
            closeLayout.visibility = View.VISIBLE
            closeLayout.setOnClickListener(DialogClickListener(this@FireworkDialogSupportFragment, DialogClickListener.ACTION_CLOSE))
        }

        closeAreaView.visibility = View.GONE
        val planData = dialogData
        // The close area stays hidden when the data has no closeArea or the dialog cannot be
        // cancelled.
        val closeArea = planData?.data?.closeArea ?: return@apply
        if (!this@FireworkDialogSupportFragment.isCancelable) {
            return@apply
        }
        // Configured sizes are halved before dp conversion, so a closeArea width of 200 becomes
        // 100dp. The x and y values are then used as ConstraintLayout biases.
        closeAreaView.layoutParams.width = UIUtils.dp2px(requireContext(), (planData.data?.closeArea?.width ?: 0) / 2f)
        closeAreaView.layoutParams.height = UIUtils.dp2px(requireContext(), (planData.data?.closeArea?.height ?: 0) / 2f)
        (closeAreaView.layoutParams as ConstraintLayout.LayoutParams).horizontalBias = planData.data?.closeArea?.x ?: 0f
        (closeAreaView.layoutParams as ConstraintLayout.LayoutParams).verticalBias = planData.data?.closeArea?.y ?: 0f

        closeAreaView.visibility = View.VISIBLE
        closeAreaView.setOnClickListener(DialogClickListener(this@FireworkDialogSupportFragment, DialogClickListener.ACTION_CLOSE_BY_CLOSE_AREA))
    }.also {
        // Show events fire only when data is present, and they fire when the dialog is created
        // rather than when it becomes visible.
        dialogData?.also {
            listener?.onDialogShown()
            callback?.reportShow(
                "planId" to it.id,
                "goal" to (it.goal ?: ""),
                *(it.frogInfo.orEmpty().toList().toTypedArray())
            )
        }
    }

    override fun onStart() {
        super.onStart()
        // A fragment rebuilt by the framework starts with null properties, so it closes instead of
        // showing an empty dialog.
        if (dialogData == null) {
            dismissAllowingStateLoss()
        }
    }
}

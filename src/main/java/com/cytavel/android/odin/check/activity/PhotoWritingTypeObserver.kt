/*
 * Refreshes the camera screen when the photo-writing type changes. It fades the hint out,
 * reschedules it, and shows a hint dialog with the type's image. It shows the word-setting control
 * only for PHOTO_TO_TEXT and sets hint text that matches the type. When camera permission is
 * already held, it also queues the example dialog.
 */
package com.cytavel.android.odin.check.activity

import android.Manifest
import android.view.View
import com.cytavel.android.odin.check.R
import com.cytavel.android.odin.check.photo.writing.PhotoWritingType
import com.cytavel.android.odin.check.photo.writing.PhotoWritingType.DRAWING_TO_STORY
import com.cytavel.android.odin.check.photo.writing.PhotoWritingType.PHOTO_TO_TEXT
import com.cytavel.android.odin.check.photo.writing.ui.PhotoWritingHintDialog
import com.cytavel.android.solar.next.core.CoreDelegateHelper

/**
 * 拍照写作类型变化时的处理器
 */
internal class PhotoWritingTypeObserver(
    private val activity: PhotoWritingCameraActivity
) {

    suspend fun update(type: PhotoWritingType) {
        activity.binding.tvHint.animate().alpha(0f).setDuration(300).start()
        with(CoreDelegateHelper) {
            // Removing the pending hint runnable before posting it again stops rapid type switches
            // from stacking; the hint runs one second after the last change.
            uiHandler.removeCallbacks(activity.showHintRunnable)
            // Dismisses any open hint dialog before a new one is created for this type.
            uiUtils.dismissFragment(activity, PhotoWritingHintDialog::class.java)

            uiHandler.postDelayed(activity.showHintRunnable, 1000)

            val dialog = PhotoWritingHintDialog()
            dialog.resId =
                when (type) {
                    DRAWING_TO_STORY -> R.drawable.odin_check_photowriting_hintdialog_picture
                    PHOTO_TO_TEXT -> R.drawable.odin_check_photowriting_hintdialog_question
                }
            uiUtils.showDialog(activity, dialog)

            if (type == PHOTO_TO_TEXT) {
                activity.binding.tvWritingWordSetting.visibility = View.VISIBLE
            } else {
                activity.binding.tvWritingWordSetting.visibility = View.GONE
            }

            // The example dialog is scheduled 300 ms later only when camera permission is already
            // granted.
            if (easyPermission(51000002).hasPermissions(
                    activity, Manifest.permission.CAMERA
                )
            ) {
                uiHandler.postDelayed(
                    { activity.autoShowExampleDialog() }, 300
                )
            }
            // The text is swapped while the tvHint alpha animation is fading it out.
            activity.binding.tvHint.text = when (type) {
                DRAWING_TO_STORY -> "作文题目和要求拍摄完整\n成文效果更好"
                PHOTO_TO_TEXT -> "拍摄中文作文题目\n题目放在框内，识别更准确"
            }
        }
    }
}

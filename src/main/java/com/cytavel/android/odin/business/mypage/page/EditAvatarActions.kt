/*
 * Handles the avatar-editing steps of the personal info page as one callable class that branches
 * on an integer action code. Code 0 logs the click and shows EditUserAvatarDialog, wiring its two
 * buttons to new instances with codes 1 and 2. Code 1 requests camera permission and code 2
 * requests storage permission, and each logs the photo function it used. When the album request
 * succeeds, code 2 hands off to a code 3 instance, which opens the album with a
 * MyPageSelectionCallback. The untyped source and target fields are cast inside each branch, so a
 * caller must pair each code with matching argument types or the cast throws.
 */
package com.cytavel.android.odin.business.mypage.page

import android.Manifest
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import androidx.fragment.app.FragmentActivity
import com.cytavel.android.odin.business.basicfunc.ui.BasicFunctionClickAction
import com.cytavel.android.odin.business.mypage.frog.MyPageFrog
import com.cytavel.android.odin.business.mypage.ui.EditUserAvatarDialog
import com.cytavel.android.odin.business.mypage.viewmodel.MyPageViewModel
import com.cytavel.android.odin.utils.ui.ImagePermissionHelper
import com.cytavel.android.solar.next.core.CoreDelegateHelper

class EditAvatarActions(private val action: Int, private val source: Any, private val target: Any) : () -> Unit {
    /**
     * Stores the activity as target and the view model as source, which are the roles codes 0 to 3
     * cast them to, so callers of those codes can pass arguments in a natural order.
     */
    constructor(activity: FragmentActivity, viewModel: MyPageViewModel, action: Int) : this(action, viewModel, activity)

    override fun invoke() {
        when (action) {
            0 -> { // onEditAvatar
                val viewModel = source as MyPageViewModel
                val activity = target as FragmentActivity
                viewModel.pageFrog.logger.log("/click/personalInfo/pic")
                val onTakePhoto = EditAvatarActions(activity, viewModel, 1)
                val onPickFromAlbum = EditAvatarActions(activity, viewModel, 2)
                val dialog = EditUserAvatarDialog()
                dialog.onTakePhoto = onTakePhoto
                dialog.onPickFromAlbum = onPickFromAlbum
                CoreDelegateHelper.getUIUtils().showDialog(activity, dialog)
            }

            1 -> {  // takePhoto
                val activity = target as FragmentActivity
                val viewModel = source as MyPageViewModel
                // The log line is written only when the camera permission is not yet held, while
                // the request below runs in both cases.
                if (!CoreDelegateHelper.easyPermission(51000002).hasPermissions(activity, Manifest.permission.CAMERA)) {
                    MyPageFrog().logger.log("/event/personalInfo/picPhotoPermissions")
                }
                ImagePermissionHelper.requestCameraPermission(
                    activity,
                    { MyInfoPageActions(activity, 0).invoke() },
                    { BasicFunctionClickAction(24).invoke() }
                )
                // Runs as soon as the request call returns, whatever its callbacks do later.
                viewModel.pageFrog.logPhotoFunction("1")
            }

            2 -> {  // onPickFromAlbum
                val activity = target as FragmentActivity
                val viewModel = source as MyPageViewModel
                if (!CoreDelegateHelper.easyPermission(51000002).hasPermissions(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    MyPageFrog().logger.log("/event/personalInfo/picPhotoPermissions")
                }
                ImagePermissionHelper.requestAlbumPermission(
                    activity,
                    EditAvatarActions(activity, viewModel, 3),
                    { BasicFunctionClickAction(25).invoke() }
                )
                viewModel.pageFrog.logPhotoFunction("2")
            }

            3 -> {  // openAlbum
                val activity = target as FragmentActivity
                val viewModel = source as MyPageViewModel
                CoreDelegateHelper.albumHelper.toAlbum(
                    activity,
                    1,
                    { BasicFunctionClickAction(26).invoke() },
                    MyPageSelectionCallback(0, viewModel, activity)
                )
            }

            else -> {    // inputClear
                // These casts are unchecked because generic types are erased, so a MutableState
                // holding another type only fails later, when the value is used.
                val phone = source as MutableState<TextFieldValue>
                val phoneChanged = target as (String) -> Unit
                // Clears the shown field and also reports the empty string, so the state and
                // whoever listens through the callback stay in step.
                phone.value = TextFieldValue("")
                phoneChanged("")
            }
        }
    }
}

/*
 * Handles one kind of MyInfoActivity event, chosen by the eventType fixed at construction. Type 0
 * expects a Boolean, ignores its value and the old state, and replaces the view model's UI state
 * with a freshly built one. Type 1 expects a PermissionDialogClickEvent, and any other type
 * expects a PermissionDisabledClickEvent. Both of those log a click only for
 * READ_EXTERNAL_STORAGE. A value of the wrong class for the eventType makes the cast throw
 * ClassCastException.
 */
package com.cytavel.android.odin.activity

import android.Manifest
import androidx.lifecycle.Observer
import com.cytavel.android.odin.business.mypage.viewmodel.MyPageViewModel
import com.cytavel.android.solar.next.core.utils.PermissionDialogClickEvent
import com.cytavel.android.solar.next.core.utils.PermissionDisabledClickEvent
import kotlinx.coroutines.flow.update

class MyInfoEventObserver(private val activity: MyInfoActivity, private val eventType: Int) : Observer<Any> {
    override fun onChanged(value: Any) {
        when (eventType) {
            0 -> {
                value as Boolean
                activity.myPageViewModel.let { myPageViewModel ->
                    myPageViewModel.mutableUiState.update { uState ->
                        MyPageViewModel.buildUiState()
                    }
                }
            }
            1 -> {
                value as PermissionDialogClickEvent
                if (value.permission == Manifest.permission.READ_EXTERNAL_STORAGE) {
                    // func is 2 when allowed and 1 when refused.
                    activity.myPageViewModel.pageFrog.logger
                        .extra("func", if (value.isAllowed) "2" else "1")
                        .log("/click/personalInfo/picPhotoPermissionsFunction")
                }
            }
            else -> {
                value as PermissionDisabledClickEvent
                if (value.permission == Manifest.permission.READ_EXTERNAL_STORAGE) {
                    activity.myPageViewModel.pageFrog.logger
                        .extra("func", if (value.go2Setting) "2" else "1")
                        .log("/click/personalInfo/picPhotoPermissionsProhibitFunction")
                }
            }
        }
    }
}

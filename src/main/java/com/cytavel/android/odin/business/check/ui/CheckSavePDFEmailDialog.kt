package com.cytavel.android.odin.business.check.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import com.cytavel.android.odin.R
import com.cytavel.android.odin.check.ui.SendEmailDialogApp
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.zensazo.android.common.util.RegUtils
import com.zensazo.android.common.util.StringUtils

class CheckSavePDFEmailDialog : DialogFragment() {

    override fun getTheme(): Int {
        return R.style.Theme_Dialog
    }

    /**
     * If this is null, a valid address only closes the dialog.
     */
    var onConfirmation: ((email: String) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                SendEmailDialogApp(
                    mainTitle = "发送到邮箱",
                    description = "文件将以附件形式发送到你的邮箱，如果\n没有收到邮件，请检查邮箱垃圾箱。",
                    confirmString = "发送",
                    cancelString = "取消",
                    onDismissRequest = {
                        dismissAllowingStateLoss()
                    }
                ) {
                    // Only a non-empty address that matches EMAIL_PATTERN is passed on and closes
                    // the dialog. Otherwise a toast appears and the dialog stays open for
                    // correction.
                    if (!StringUtils.isEmpty(it) && RegUtils.EMAIL_PATTERN.matcher(it).matches()) {
                        onConfirmation?.invoke(it)
                        dismissAllowingStateLoss()
                    } else {
                        CoreDelegateHelper.UIUtils
                            .toast("邮箱格式不正确, 请重新填写")
                    }
                }
            }
        }
    }
}

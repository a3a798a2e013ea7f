package com.cytavel.android.odin.check.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import com.cytavel.android.odin.check.R
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.zensazo.android.common.util.RegUtils
import com.zensazo.android.common.util.StringUtils

/**
 * Dialog that asks for an e-mail address and hands it to onConfirmation only after it passes the
 * format check.
 */
class CheckSavePDFEmailDialog : DialogFragment() {

    /**
     * Receives only validated addresses. If it is null, a valid entry just closes the dialog.
     */
    var onConfirmation: ((String) -> Unit)? = null

    override fun getTheme(): Int {
        return R.style.Theme_Dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = requireContext()

        return ComposeView(context).apply {
            setContent {
        SendEmailDialogApp(
                    title = "发送到邮箱",
                    subtitle = "文件将以附件形式发送到你的邮箱，如果\n没有收到邮件，请检查邮箱垃圾箱。",
                    confirmButtonText = "发送",
                    cancelButtonText = "取消",
                    onDismissRequest = { dismissAllowingStateLoss() },
                    onConfirmation = { email ->
                        // Reject empty input and anything that is not a valid e-mail address
                        if (StringUtils.isEmpty(email) || !RegUtils.EMAIL_PATTERN.matcher(email).matches()) {
                            // Invalid input leaves the dialog open so the user can correct it.
                            CoreDelegateHelper.getUIUtils().toast("邮箱格式不正确, 请重新填写")
                        } else {
                            onConfirmation?.invoke(email)
                            // Dismisses with state loss allowed, so closing after the host saved
                            // its state does not throw.
                            dismissAllowingStateLoss()
                        }
                    }
                )
            }
        }
    }

}

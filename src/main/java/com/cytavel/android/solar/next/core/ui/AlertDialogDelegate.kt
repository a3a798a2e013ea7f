package com.cytavel.android.solar.next.core.ui

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.bramenia.android.leo.service.api.IServiceProvider

interface AlertDialogDelegate : IServiceProvider {

    class Builder {
        /**
         * This is set only through themeColor and stays 0 when themeColor is never called.
         */
        private var themeProductId: Int = 0
        private var needShowRetainImage: Boolean = false
        private var mainTitle: String = ""
        private var description: String = ""
        private var confirmString: String = ""
        private var cancelString: String = ""
        /**
         * The callbacks default to no-ops, so build works without them being set.
         */
        private var onDismissRequest: () -> Unit = {}
        private var onConfirmation: () -> Unit = {}
        private var cancelable: Boolean = true

        fun mainTitle(mainTitle: String) = apply { this.mainTitle = mainTitle }
        fun description(description: String) = apply { this.description = description }
        fun confirmString(confirmString: String) = apply { this.confirmString = confirmString }
        fun cancelString(cancelString: String) = apply { this.cancelString = cancelString }
        fun themeColor(productId: Int) = apply {
            themeProductId = productId
        }

        fun needShowRetainImage(needShowRetainImage: Boolean) = apply {
            this.needShowRetainImage = needShowRetainImage
        }

        fun cancelable(cancelable: Boolean) = apply {
            this.cancelable = cancelable
        }

        /**
         * The callback passed here is stored as onDismissRequest.
         */
        fun onCancel(onDismissRequest: () -> Unit) = apply {
            this.onDismissRequest = onDismissRequest
        }

        fun onConfirmation(onConfirmation: () -> Unit) = apply {
            this.onConfirmation = onConfirmation
        }

        /**
         * Each call packs the builder's current values into new data, so the builder can be
         * changed and built again.
         */
        fun build(): DialogFragment {
            val builderData = NormalAlertDialogData(
                mainTitle = mainTitle,
                description = description,
                confirmString = confirmString,
                cancelString = cancelString,
                onDismissRequest = onDismissRequest,
                onConfirmation = onConfirmation,
                needShowRetainImage = needShowRetainImage,
                cancelable = cancelable,
                themeProductId = themeProductId
            )
            // The first use triggers the lazy registry lookup in NormalAlertDialogBuilder.
            return NormalAlertDialogBuilder.getAlertDialogFragment(builderData)
        }
    }

    /**
     * 根据 [data] 获取对话框实例
     */
    fun getAlertDialogFragment(data: NormalAlertDialogData): DialogFragment

    fun dismissNormalAlertDialog(activity: FragmentActivity)

    companion object {
        // This routes the dismissal to the registered service, so callers need no instance of
        // their own.
        fun dismissNormalAlertDialog(activity: FragmentActivity) {
            NormalAlertDialogBuilder.dismissNormalAlertDialog(activity)
        }

    }
}

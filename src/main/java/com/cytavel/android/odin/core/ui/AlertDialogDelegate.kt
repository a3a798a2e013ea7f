/*
 * The service contract that builds and dismisses normal alert dialogs, plus a fluent Builder that
 * collects texts, callbacks and flags into a NormalAlertDialogData. Both build and the companion's
 * dismiss forward to the lazily resolved normalAlertDialogBuilder service, so an
 * AlertDialogDelegate must be registered before either is called.
 */
package com.cytavel.android.odin.core.ui

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.bramenia.android.leo.service.api.IServiceProvider

interface AlertDialogDelegate : IServiceProvider {
    fun getAlertDialogFragment(data: NormalAlertDialogData): DialogFragment
    fun dismissNormalAlertDialog(activity: FragmentActivity)

    class Builder {
        // Defaults are empty strings, no-op callbacks, no retain image and a cancelable dialog,
        // and fields that are never set keep these values in the built data.
        private var needShowRetainImage: Boolean = false
        private var mainTitle: String = ""
        private var description: String = ""
        private var confirmString: String = ""
        private var cancelString: String = ""
        private var onDismissRequest: () -> Unit = {}
        private var onConfirmation: () -> Unit = {}
        private var cancelable: Boolean = true

        fun mainTitle(mainTitle: String): Builder {
            this.mainTitle = mainTitle
            return this
        }

        fun description(description: String): Builder {
            this.description = description
            return this
        }

        fun confirmString(confirmString: String): Builder {
            this.confirmString = confirmString
            return this
        }

        fun cancelString(cancelString: String): Builder {
            this.cancelString = cancelString
            return this
        }

        // Stores the callback in onDismissRequest, so the setter's name differs from the field it
        // fills.
        fun onCancel(onDismissRequest: () -> Unit): Builder {
            this.onDismissRequest = onDismissRequest
            return this
        }

        fun onConfirmation(onConfirmation: () -> Unit): Builder {
            this.onConfirmation = onConfirmation
            return this
        }

        fun needShowRetainImage(needShowRetainImage: Boolean): Builder {
            this.needShowRetainImage = needShowRetainImage
            return this
        }

        fun cancelable(cancelable: Boolean): Builder {
            this.cancelable = cancelable
            return this
        }

        // Each call passes a fresh snapshot of the current values to the service, and showing the
        // returned fragment is left to the caller.
        fun build(): DialogFragment {
            val normalAlertDialogData = NormalAlertDialogData(
                mainTitle,
                description,
                confirmString,
                cancelString,
                onDismissRequest,
                onConfirmation,
                needShowRetainImage,
                cancelable
            )
            return normalAlertDialogBuilder.getAlertDialogFragment(normalAlertDialogData)
        }
    }

    companion object {
        /**
         * A static shortcut to the registered service's dismiss, so callers need no delegate
         * instance.
         */
        fun dismissNormalAlertDialog(activity: FragmentActivity) {
            normalAlertDialogBuilder.dismissNormalAlertDialog(activity)
        }
    }
}

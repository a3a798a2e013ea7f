package com.cytavel.android.odin.business.upgrade

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment

import com.cytavel.android.odin.R

internal class UpgradeDialog : DialogFragment() {
    override fun getTheme(): Int = R.style.Theme_Dialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Back and outside taps cannot close it, so the user must use one of the two callbacks.
        setCancelable(false)
        return ComposeView(requireContext()).apply {
            setContent {

                // The first callback finishes the host activity and the second only dismisses.
                // Keying remember on the fragment keeps both lambdas across recompositions.
                showOdinUpgradeDialog(
                    ApkUpgradeDataStore.currentUpgradeVersion,
                    ApkUpgradeDataStore.upgradeCopyWriting,
                    remember(this@UpgradeDialog) { { requireActivity().finish() } },
                    remember(this@UpgradeDialog) { { dismiss() } }
                )
            }
        }
    }

}

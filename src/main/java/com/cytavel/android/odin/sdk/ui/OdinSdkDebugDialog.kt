/*
 * Shows a debug dialog that lists fixed build details as text rows in a Compose list hosted by a
 * DialogFragment. getTheme picks the dialog style, and onCreateView returns a ComposeView holding
 * a LazyColumn of NormalText rows. Only the last row reacts to taps, and a tap closes the dialog.
 */
package com.cytavel.android.odin.sdk.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.fragment.app.DialogFragment
import com.cytavel.android.odin.sdk.R
import com.cytavel.android.solar.next.compose.ui.noRippleClickable
import com.cytavel.android.solar.next.compose.ui.toScaledSp

class OdinSdkDebugDialog : DialogFragment() {
    /**
     * DialogFragment applies this style resource when it builds the dialog.
     */
    override fun getTheme(): Int {
        return R.style.OdinCheckSdkTheme_Dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // requireContext throws if the fragment is detached, but onCreateView only runs while it
        // is attached.
        val composeView = ComposeView(requireContext())
        composeView.setContent {
            // Because background comes before padding, the white also fills the 16 dp padding
            // area.
            val modifier = Modifier
                .background(Color.White)
                .padding(16.dp)
                .fillMaxSize()
            LazyColumn(modifier = modifier, content = {
                item {
                    NormalText("Version 1.14.3")
                }
                item {
                    NormalText("BuildTime: 2026-10-15 15:26:05")
                }
                item {
                    NormalText("GitHash: e8b8de1")
                }
                item {
                    NormalText("GitBranch: releases/1.14.x")
                }
                item {
                    // A tap here dismisses the dialog with no ripple.
                    NormalText(text = "跳转作文虚环境配置", Modifier.noRippleClickable { dismiss() })
                }
            })
        }
        return composeView
    }

    @Composable
    private fun NormalText(text: String, modifier: Modifier = Modifier) {
        // The caller's modifier comes first, so a clickable area it adds includes this 10 dp
        // padding.
        Text(text = text, modifier = modifier.padding(10.dp), fontSize = 20.toScaledSp())
    }
}

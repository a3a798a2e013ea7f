/*
 * Wires a flash toggle ImageView to the shared camera view model. Two state observers tied to the
 * lifecycle owner keep the icon and visibility in step with flashIcon and isFlashSupport. Each
 * click runs the caller's callback first, then switchFlash.
 */
package com.cytavel.android.vgo.leo.camera.aggregation.common.helper

import android.view.View
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import com.cytavel.android.vgo.leo.camera.aggregation.common.viewmodel.CameraAggregationCommonViewModel
import com.cytavel.android.vgo.leo.camera.aggregation.common.viewmodel.CameraAggregationCommonViewStates
import com.bramenia.android.vgo.mvi.observeState

class VgoCameraFlashHelper {

    fun bindFlashButton(
        lifecycleOwner: LifecycleOwner,
        viewModel: CameraAggregationCommonViewModel,
        imageView: ImageView,
        onFlashClickCallback: () -> Unit = {}
    ) {
        viewModel.states.observeState(lifecycleOwner, CameraAggregationCommonViewStates::flashIcon) {
            imageView.setImageResource(it)
        }
        viewModel.states.observeState(lifecycleOwner, CameraAggregationCommonViewStates::isFlashSupport) {
            if (it) {
                imageView.visibility = View.VISIBLE
            } else {
                // GONE rather than INVISIBLE, so an unsupported flash leaves no empty space in the
                // layout.
                imageView.visibility = View.GONE
            }
        }
        imageView.setOnClickListener {
            // Runs before switchFlash is called and does nothing by default.
            onFlashClickCallback()
            viewModel.switchFlash()
        }
    }
}

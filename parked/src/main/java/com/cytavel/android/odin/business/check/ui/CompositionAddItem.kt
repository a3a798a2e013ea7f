/*
 * Draws the "add composition" tile for a lazy row: a fixed-size box with a centred 48dp button
 * image, followed by a small translucent label. Tapping the box asks the view model to add an
 * empty composition, unless the activity's camera state shows a photo is being taken or has just
 * finished. The label's number is read from the composition list in uiState, so it changes as the
 * list grows.
 */
package com.cytavel.android.odin.business.check.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.cytavel.android.odin.R
import com.cytavel.android.odin.activity.CheckCameraActivity
import com.cytavel.android.odin.business.check.camera.CameraState
import com.cytavel.android.odin.business.check.viewmodel.CheckCameraMultiUIState
import com.cytavel.android.odin.business.check.viewmodel.CheckCameraViewModel
import com.cytavel.android.odin.business.login.onItemClick
import com.cytavel.android.odin.webapp.share.ui.getOdinSp

@Composable
internal fun LazyItemScope.CompositionAddItem(
    activity: CheckCameraActivity,
    viewModel: CheckCameraViewModel,
    uiState: State<CheckCameraMultiUIState>,
) {
    Column(
        verticalArrangement = Arrangement.Top, modifier = Modifier
    ) {
        Box(
            modifier = Modifier
                .size(COMPOSITION_ITEM_SIZE)
                .onItemClick {
                    // Taps are ignored while cameraState2 is PHOTO_TAKING or PHOTO_TAKE_FINISHED,
                    // so no composition can be added during or right after a capture. Any other
                    // state falls through to the add call.
                    if (activity.cameraState2 == CameraState.PHOTO_TAKING || activity.cameraState2 == CameraState.PHOTO_TAKE_FINISHED) {
                        return@onItemClick
                    }
                    viewModel.addEmptyComposition()
                }) {
            Image(
                painter = painterResource(R.drawable.checkcamera_addcompositionbtn),
                contentDescription = null,
                modifier = Modifier
                    .size(48.dp)
                    .align(Alignment.Center)
            )
        }
        // Puts a 5dp gap between the button tile and its label.
        Spacer(modifier = Modifier.height(5.dp))
        Box(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .background(Color(0x80000000), RoundedCornerShape(6.dp))
        ) {
            Text(
                text = "作文" + (uiState.value.compositionList.size + 1),
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(horizontal = 6.dp, vertical = 2.dp),
                color = Color.White,
                fontSize = getOdinSp(12),
                textAlign = TextAlign.Center
            )
        }
    }
}

/*
 * Renders the trailing add tile of the composition list: a clickable box with a centered add icon,
 * and below it a rounded label naming the composition that would be created next. A click goes
 * through onAddCompositionClick, which asks viewModel to append an empty composition unless the
 * activity is taking a picture. The label reads uiState, so it follows the list length.
 */
package com.cytavel.android.odin.check.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import com.cytavel.android.odin.check.R
import com.cytavel.android.odin.check.activity.CheckCameraActivity
import com.cytavel.android.odin.check.viewmodel.CheckCameraMultiUIState
import com.cytavel.android.odin.check.viewmodel.CheckCameraViewModel
import com.cytavel.android.solar.next.webapp.share.ui.getOdinSp

/**
 * Holds the activity, view model and UI state so the tile can be invoked as a composable from a
 * lazy list item.
 */
class CompositionListAddButton(
    private val activity: CheckCameraActivity,
    private val viewModel: CheckCameraViewModel,
    private val uiState: State<CheckCameraMultiUIState>,
    ){

    companion object {
        private fun onAddCompositionClick(
            activity: CheckCameraActivity,
            viewModel: CheckCameraViewModel,
        ) {
            // Clicks made while a picture is being taken return here and add nothing.
            if (activity.isTakingPicture()) return
            viewModel.addEmptyComposition()
        }
    }

    /**
     * Reading uiState.value here makes the label recompose whenever the composition list changes.
     */
    @Composable operator fun invoke(lazyItemScope: LazyItemScope) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            //添加作文
            Box(
                modifier = Modifier
                    .size(COMPOSITION_ITEM_SIZE)
                    .clickable { onAddCompositionClick(activity, viewModel) }) {
                // The 48dp icon sits centered in a tile of COMPOSITION_ITEM_SIZE, and the whole
                // tile is the click target.
                Image(painter = painterResource(id = R.drawable.odin_check_camera_addcompositionbtn),
                    contentDescription = null,
                    modifier = Modifier
                        .size(48.dp)
                        .align(Alignment.Center))
            }
            Spacer(modifier = Modifier.height(5.dp))
            Box(modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .background(Color(0x80000000), RoundedCornerShape(6.dp))
            ) {
                // Numbers the next composition: with three items in compositionList the label
                // reads 作文4, and with an empty list it reads 作文1.
                Text(
                    text = "作文${uiState.value.compositionList.size + 1}",
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(horizontal = 6.dp, vertical = 2.dp),
                    fontSize = getOdinSp(12),
                    textAlign = TextAlign.Center,
                    color = Color.White
                )
            }
        }
    }
}

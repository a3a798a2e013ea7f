/*
 * Shows a row of tappable image cards built from the top card config in MainPageViewModel's UI
 * state, and logs one analytics event per card. TopFunctionCard reads the state, picks one aspect
 * ratio for every card from the card count, and lays out FunctionCard instances with equal weight.
 * Each FunctionCard looks up its entry by index from the current state when tapped and passes the
 * jump URL and type to the view model.
 */
package com.cytavel.android.odin.business.mainpage.card

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.cytavel.android.odin.business.mainpage.MainPageViewModel

@Composable
private fun FunctionCard(imageUrl: String, radio: Float, viewModel: MainPageViewModel, modifier: Modifier = Modifier, index : Int) {
    val context = LocalContext.current
    // Requires an Activity-backed context; any other context makes this cast throw.
    val activity = context as Activity
    AsyncImage(
        ImageRequest.Builder(activity).data(imageUrl).build(),
        contentDescription = null,
        modifier = modifier.aspectRatio(radio).clip(RoundedCornerShape(16.dp)).pointerInput(Unit) {
            detectTapGestures(
                onLongPress = {
                    // long presses are ignored
                },
                onTap = {
                    viewModel.uiStateFlow.value.topCardConfig.datas.getOrNull(index)?.let {
                        viewModel.onFunctionCardClick(activity, it.jumpUrl, it.type)
                    }
                }
            )
        },
        contentScale = ContentScale.FillBounds
    )
}


@Composable
fun TopFunctionCard(viewModel: MainPageViewModel = androidx.lifecycle.viewmodel.compose.viewModel()) {
    val uiState = viewModel.uiStateFlow.collectAsState()
    val topCardConfig = uiState.value.topCardConfig
    // An invalid config renders nothing and skips logging.
    if (!topCardConfig.isValid()) return
    val nums = topCardConfig.datas.size
    // A single card is wide (width about 2.09 times height), while several cards are slightly
    // taller than wide.
    val radio = if (nums == 1) 2.09f else 0.9167f
    // Runs once when this point enters composition, so later config changes are not logged again.
    LaunchedEffect(Unit){
        topCardConfig.datas.forEach {
            val activityId = it.type.toString()
            // Only types 1 and 2 have names; other types log an empty name.
            val activityName = when(it.type){
                1 -> "作文批改"
                2 -> "AI写作"
                else -> ""
            }
            val jumpUrl = it.jumpUrl
            viewModel.frog.frogLogger.extra("activityid", activityId)
                .extra("funcName", activityName)
                .extra("goal",jumpUrl ).log("/event/home/functionCard")
        }
    }
    Row(
        modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 24.dp),
        horizontalArrangement = Arrangement.Start
    ) {
        topCardConfig.datas.forEachIndexed { index,data ->
            FunctionCard(
                imageUrl = data.imgUrl, radio = radio,
                viewModel = viewModel, modifier = Modifier.weight(1f), index = index
            )
            // Spacers go only between cards, so three cards get two 15dp gaps.
            if (index != topCardConfig.datas.size - 1) Spacer(
                modifier = Modifier.width(15.dp)
            )
        }
    }
}

/*
 * Renders the main page's top row of function cards from the view model's topCardConfig, choosing
 * a layout by card count: three cards use a one-left, two-stacked-right layout, and one or two
 * cards share a row equally. Both card composables load their image with Coil, clip it to 16dp
 * rounded corners, open the debug config page on long press and, on tap, notify the main page
 * delegate and the view model. Taps look up the card by its index in the view model's current
 * state, not the data passed in at composition.
 */
@file:JvmName("TopFunctionCardKt")

package com.cytavel.android.odin.mainpage.card

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.cytavel.android.odin.mainpage.MainPageViewModel
import com.cytavel.android.odin.mainpage.R
import com.cytavel.android.odin.mainpage.data.TopCardConfig
import com.cytavel.android.odin.mainpage.data.TYPE_CAMERA_WRITE
import com.cytavel.android.odin.mainpage.data.TopCardData
import com.cytavel.android.odin.sdkapi.OdinDelegateHelper
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import androidx.compose.foundation.shape.RoundedCornerShape

/**
 * 顶部功能卡片
 */
@Composable
fun TopFunctionCard(
    model: MainPageViewModel = viewModel()
) {
    // Collecting the state here recomposes the card row whenever uiState emits a new config.
    val topCardConfig = model.uiState.collectAsState().value.topCardConfig

    if (!topCardConfig.isValid()) return
    // Keyed on Unit, so this logging runs once when the card row first enters composition and is
    // not repeated when the config later changes. It only starts for a valid config because of the
    // early return above. Each card reports its type as a string, its label and its jump URL.
    LaunchedEffect(Unit) {
        topCardConfig.datas.forEach {
            model.mainPageFrog.logFunctionCardClick(
                it.type.toString(),
                TopCardData.labelForType(it.type),
                it.jumpUrl
            )
        }
    }

    // Sizes outside 1 to 3 fall to the else branch and draw nothing.
    when (topCardConfig.datas.size) {
        3 -> {
            TopFunctionCardThreeCard(topCardConfig, model)
        }

        in 1..2 -> {
            TopFunctionCardOldStyle(topCardConfig, model)
        }

        else -> {
            return
        }
    }
}

@Composable
internal fun TopFunctionCardOldStyle(
    topCardConfig: TopCardConfig,
    model: MainPageViewModel
) {
    // One card gets a wide 2.09:1 image spanning the row. Two cards each get a 0.9167:1 image,
    // slightly taller than wide.
    val imageRatio = if (topCardConfig.datas.size == 1) 2.09f else 0.9167f
    Row(
        Modifier
            .padding(horizontal = 16.dp)
            .padding(bottom = 16.dp),
        horizontalArrangement = Arrangement.Start
    ) {
        topCardConfig.datas.forEachIndexed { index, topCardData ->
            FunctionCardForOld(
                url = topCardData.imgUrl,
                imageRatio = imageRatio,
                model = model,
                modifier = Modifier.weight(1f),
                index = index
            )
            // The 15dp gap goes only between cards, so with two cards index 0 is followed by a
            // spacer and index 1 is not.
            if (index != topCardConfig.datas.size - 1) {
                Spacer(modifier = Modifier.width(15.dp))
            }
        }
    }
}

/**
 * 左侧一张、右侧上下两张的三图样式
 */
@Composable
internal fun TopFunctionCardThreeCard(
    topCardConfig: TopCardConfig,
    model: MainPageViewModel
) {
    // The row's 1.906 ratio fixes its height, which gives the right-hand column a bounded height
    // to distribute.
    Row(
        Modifier
            .padding(horizontal = 16.dp)
            .padding(bottom = 16.dp)
            .aspectRatio(1.906f),
        horizontalArrangement = Arrangement.Start
    ) {
        FunctionCard(
            data = topCardConfig.datas[0],
            imageRatio = 0.917f,
            model = model,
            modifier = Modifier.weight(1f),
            index = 0
        )
        Spacer(modifier = Modifier.width(12.dp))
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top
        ) {
            FunctionCard(
                data = topCardConfig.datas[1],
                imageRatio = 1.964f,
                model = model,
                modifier = Modifier.fillMaxWidth(),
                index = 1
            )
            // Each right card is about 0.917 / 1.964 ≈ 0.47 of the left card's height, so the two
            // together fill roughly 93%. This weighted spacer takes the remainder and pins the
            // second card to the bottom.
            Spacer(modifier = Modifier.weight(1f))
            FunctionCard(
                data = topCardConfig.datas[2],
                imageRatio = 1.964f,
                model = model,
                modifier = Modifier.fillMaxWidth(),
                index = 2
            )
        }
    }
}

@Composable
internal fun FunctionCard(
    data: TopCardData,
    imageRatio: Float,
    model: MainPageViewModel,
    modifier: Modifier = Modifier,
    index: Int
) {
    // Requires the composition's context to be an Activity, or the cast throws. The same activity
    // is passed to the tap handlers.
    val activity = LocalContext.current as Activity
    val request = ImageRequest.Builder(activity).data(data.imgUrl).build()
    Box(
        modifier
            .aspectRatio(imageRatio)
            .clip(RoundedCornerShape(16.dp))
    ) {
        AsyncImage(
            model = request,
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .pointerInput(Unit) {
                    // pointerInput is keyed on Unit and is not restarted on recomposition, so
                    // onTap reads the card from model.uiState at tap time by index. If the list
                    // has shrunk, getOrNull yields null and the tap does nothing.
                    detectTapGestures(
                        onLongPress = {
                            CoreDelegateHelper.debugUtils.toDebugConfigPage()
                        },
                        onTap = {
                            model.uiState.value.topCardConfig.datas.getOrNull(index)?.let {
                                // The delegate is told first, then the view model receives the
                                // card's type and jumpUrl.
                                OdinDelegateHelper.mainPageDelegate
                                    .onTopFunctionCardClick(activity, it.type)
                                model.onFunctionCardClick(activity, it.type, it.jumpUrl)
                            }
                        }
                    )
                },
            contentScale = ContentScale.FillBounds,
        )
        // The new badge is drawn after the image so it sits over the top-end corner. It appears
        // only for camera-write cards flagged to show it.
        if (data.type == TYPE_CAMERA_WRITE && data.isShowNewTag) {
            Image(
                painterResource(R.drawable.odin_mainpage_topcard_new),
                contentDescription = null,
                modifier = Modifier.align(Alignment.TopEnd)
            )
        }
    }
}

/**
 * Has the same tap and long-press behaviour as FunctionCard, but takes only an image URL, applies
 * the ratio and clipping to the image itself, and never shows the new badge.
 */
@Composable
internal fun FunctionCardForOld(
    url: String,
    imageRatio: Float,
    model: MainPageViewModel,
    modifier: Modifier = Modifier,
    index: Int
) {
    val activity = LocalContext.current as Activity
    val request = ImageRequest.Builder(activity).data(url).build()
    AsyncImage(
        model = request,
        contentDescription = null,
        modifier = modifier
            .aspectRatio(imageRatio)
            .clip(RoundedCornerShape(16.dp))
            .pointerInput(Unit) {
                detectTapGestures(
                    onLongPress = {
                        CoreDelegateHelper.debugUtils.toDebugConfigPage()
                    },
                    onTap = {
                        model.uiState.value.topCardConfig.datas.getOrNull(index)?.let {
                            OdinDelegateHelper.mainPageDelegate
                                .onTopFunctionCardClick(activity, it.type)
                            model.onFunctionCardClick(activity, it.type, it.jumpUrl)
                        }
                    }
                )
            },
        contentScale = ContentScale.FillBounds,
    )
}

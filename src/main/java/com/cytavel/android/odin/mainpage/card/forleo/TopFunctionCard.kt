/*
 * Renders the main page's top row of function cards from the view model's topCardConfig, choosing
 * a layout by how many items it holds. TopFunctionCard reports every configured item once, then
 * hands the config to a one-or-two-card row or a three-card grid. Those layouts draw each image
 * with FunctionCard or FunctionCardForOld. Both send taps to onCardTap, which reads the item from
 * the current UI state by index, and send long presses to the debug configuration page.
 */
package com.cytavel.android.odin.mainpage.card.forleo

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectTapGestures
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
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

@Composable
fun TopFunctionCard(
    model: MainPageViewModel = viewModel(),
) {
    // Reading the state here recomposes the card whenever uiState emits a new value.
    val config = model.uiState.collectAsState().value.topCardConfig
    if (!config.isValid()) {
        return
    }

    // Keyed on Unit, so this runs once when the card first enters composition and does not run
    // again if the config later changes.
    LaunchedEffect(key1 = Unit) {
        config.datas.forEach { item ->
            model.mainPageFrog.logFunctionCardClick(
                item.type.toString(),
                TopCardData.labelForType(item.type),
                item.jumpUrl
            )
        }
    }

    val size = config.datas.size
    // Only sizes 1 to 3 are drawn; any other count leaves this composable empty.
    when (size) {
        in 1..2 -> {
            TopFunctionCardOldStyle(config, model)
        }

        3 -> {
            TopFunctionCardThreeCard(config, model)
        }
    }
}

@Composable
internal fun FunctionCard(
    data: TopCardData,
    aspectRatio: Float,
    model: MainPageViewModel,
    modifier: Modifier,
    index: Int
) {
    // The cast throws ClassCastException if the composable is hosted in a context that is not an
    // Activity.
    val context = LocalContext.current as Activity
    Box(
        modifier = modifier
            .aspectRatio(aspectRatio)
            .clip(RoundedCornerShape(16.dp))
    ) {
        AsyncImage(
            model = ImageRequest.Builder(context)
                .data(data.imgUrl)
                .build(),
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .pointerInput(Unit) {
                    // pointerInput(Unit) keeps the first handler it builds, so only the index is
                    // captured, and onCardTap looks up the live item by that index on each tap.
                    detectTapGestures(onLongPress = {
                        // 长按配置的代码
                        openDebugConfigPage(it)
                    }, onTap = {
                        onCardTap(model, index, context, it)
                    })
                },
            contentScale = ContentScale.FillBounds,
        )
        // The new-tag badge is drawn over the image's top-end corner only for the camera-write
        // type, and only when that item sets isShowNewTag.
        if (data.type == TYPE_CAMERA_WRITE && data.isShowNewTag) {
            Image(
                painter = painterResource(id = R.drawable.odin_mainpage_topcard_new),
                contentDescription = null,
                modifier = Modifier.align(Alignment.TopEnd)
            )
        }
    }
}

/**
 * Unlike FunctionCard it takes only the image URL, so it cannot show the new-tag badge.
 */
@Composable
internal fun FunctionCardForOld(
    imgUrl: String,
    aspectRatio: Float,
    model: MainPageViewModel,
    modifier: Modifier = Modifier,
    index: Int,
) {
    val context = LocalContext.current as Activity
    AsyncImage(
        model = ImageRequest.Builder(context)
            .data(imgUrl)
            .build(),
        contentDescription = null,
        modifier = modifier
            .aspectRatio(aspectRatio)
            .clip(RoundedCornerShape(16.dp))
            .pointerInput(Unit) {
                detectTapGestures(onLongPress = {
                    // 长按配置的代码
                    openDebugConfigPage(it)
                }, onTap = {
                    onCardTap(model, index, context, it)
                })
            },
        contentScale = ContentScale.FillBounds,
    )
}

@Composable
internal fun TopFunctionCardOldStyle(config: TopCardConfig, model: MainPageViewModel) {
    // One card gets a wide 2.09 ratio. Two cards each get 0.9167, slightly taller than wide, and
    // share the row width equally through weight(1f).
    val aspectRatio = if (config.datas.size == 1) {
        2.09f
    } else {
        0.9167f
    }
    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(bottom = 16.dp),
        horizontalArrangement = Arrangement.Start
    ) {
        config.datas.forEachIndexed { index: Int, item: TopCardData ->
            FunctionCardForOld(
                imgUrl = item.imgUrl,
                aspectRatio = aspectRatio,
                model = model,
                modifier = Modifier.weight(1f),
                index = index
            )
            // The 15dp gap goes only between cards, so two cards get one spacer and a single card
            // gets none.
            if (index != config.datas.size - 1) {
                Spacer(Modifier.width(15.dp))
            }
        }
    }
}

@Composable
internal fun TopFunctionCardThreeCard(config: TopCardConfig, model: MainPageViewModel) {
    // Assumes exactly three items, which the caller's size check guarantees; indexing 0 to 2 would
    // fail with fewer.
    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(bottom = 16.dp)
            .aspectRatio(1.906f),
        horizontalArrangement = Arrangement.Start
    ) {
        FunctionCard(config.datas[0], 0.917f, model, Modifier.weight(1f), 0)

        Spacer(Modifier.width(12.dp))

        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top
        ) {
            FunctionCard(config.datas[1], 1.964f, model, Modifier.fillMaxWidth(), 1)
            // The weighted spacer takes up the Column's leftover height, pushing the two short
            // cards to its top and bottom edges.
            Spacer(Modifier.weight(1f))
            FunctionCard(config.datas[2], 1.964f, model, Modifier.fillMaxWidth(), 2)
        }
    }
}

/**
 * The tap offset is accepted to match the gesture callback but is not used.
 */
internal fun openDebugConfigPage(offset: Offset) {
    CoreDelegateHelper.debugUtils.toDebugConfigPage()
}

private fun onCardTap(model: MainPageViewModel, index: Int, context: Activity, offset: Offset) {
    // getOrNull makes a tap do nothing if the config has since shrunk below this index.
    val data = model.uiState.value.topCardConfig.datas.getOrNull(index)
    data?.let {
        // The delegate is notified first, then the view model handles the item's type and jumpUrl.
        OdinDelegateHelper.mainPageDelegate
            .onTopFunctionCardClick(context, it.type)
        model.onFunctionCardClick(context, it.type, it.jumpUrl)
    }
}

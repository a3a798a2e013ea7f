/*
 * Builds the bottom control bar of the multi-composition camera screen with Jetpack Compose.
 * MultiControlBar reads multiUIState from CheckCameraViewModel and shows either a horizontal strip
 * of composition tiles or, when isPreviewExpend is set, a drag-to-reorder strip of the selected
 * composition's images, together with a shutter and a check button. User actions go back through
 * view-model calls and the callbacks the caller passes in. MultiControlBar owns the tile strip's
 * LazyListState, so the shutter can read where the selected tile sits before a picture is taken.
 */
package com.cytavel.android.odin.business.check.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.cytavel.android.odin.OdinApplication
import com.cytavel.android.odin.R
import com.cytavel.android.odin.activity.CheckCameraActivity
import com.cytavel.android.odin.business.check.camera.CameraState
import com.cytavel.android.odin.business.check.frog.CheckCameraFrog
import com.cytavel.android.odin.business.check.logic.CheckUploadTaskStatus
import com.cytavel.android.odin.business.check.viewmodel.CheckCameraViewModel
import com.cytavel.android.odin.business.check.viewmodel.CompositionItem
import com.cytavel.android.odin.business.login.preNoMoreClick
import com.cytavel.android.odin.business.login.theme.PrimaryColor
import com.cytavel.android.odin.webapp.share.ui.odinSp
import com.bramenia.android.vgo.webapp.util.ScreenDimenHelper
import java.io.File
import kotlinx.coroutines.launch
import org.burnoutcrew.reorderable.ReorderableItem
import org.burnoutcrew.reorderable.detectReorderAfterLongPress
import org.burnoutcrew.reorderable.rememberReorderableLazyListState
import org.burnoutcrew.reorderable.reorderable

/**
 * Footprint of one tile, shared by the composition tiles, the add tile, the upload overlay and the
 * reorder thumbnails. Inside it the 48dp thumbnail is centred, leaving 9dp on each side, and the
 * count badge sits in that margin.
 */
internal val COMPOSITION_ITEM_SIZE = 66.dp

/**
 * Draws one composition as a thumbnail with a border, a count badge and a numbered label, and
 * forwards clicks on it to the view model.
 */
@Composable
internal fun CompositionItem(index: Int, composition: CompositionItem, viewModel: CheckCameraViewModel) {
    // The cast requires this composable to be hosted by CheckCameraActivity; any other context
    // throws ClassCastException.
    val activity = LocalContext.current as CheckCameraActivity
    // Shows the newest image, the last entry of bitmapList, so the tile follows each new shot. An
    // empty composition falls back to a drawable resource id, and Coil accepts either a File or an
    // Int as its data.
    val image = if (composition.bitmapList.isNotEmpty()) {
        File(composition.bitmapList.last().image)
    } else {
        R.drawable.checkcamera_empty_icon
    }
    Column(verticalArrangement = Arrangement.Top) {
        Box(modifier = Modifier
            .preNoMoreClick {
                // Selecting a tile is ignored while the camera is in PHOTO_TAKING or
                // PHOTO_TAKE_FINISHED, so the selection cannot change during a capture.
                if (activity.getCameraState2() != CameraState.PHOTO_TAKING && activity.getCameraState2() != CameraState.PHOTO_TAKE_FINISHED) {
                    viewModel.onMultiPreviewClick(index)
                }
            }) {
            // This 66dp spacer gives the Box its size; the image and overlays are aligned inside
            // it.
            Spacer(Modifier.size(COMPOSITION_ITEM_SIZE))
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current).data(
                    image
                ).build(),
                contentDescription = null,
                modifier = Modifier
                    .size(48.dp)
                    .align(Alignment.Center)
                    .border(
                        1.5.dp, if (composition.selected) PrimaryColor else Color.White, RoundedCornerShape(12.dp)
                    )
                    .clip(RoundedCornerShape(12.dp)),
                contentScale = ContentScale.Crop)
            // Upload overlay, drawn above the thumbnail and below the count badge because children
            // of a Box stack in call order.
            CompositionStateView(viewModel, composition)
            // The badge shows how many images the composition holds, for example 3 for three
            // shots, and is hidden when the composition is empty.
            if (composition.bitmapList.isNotEmpty()) {
                Box(modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(6.dp)) {
                    Box(modifier = Modifier
                        .size(18.dp)
                        .background(if (composition.selected) PrimaryColor
                        else Color(0x99000000), shape = CircleShape)) {
                        Text(
                            text = "${composition.bitmapList.size}",
                            modifier = Modifier.align(Alignment.Center),
                            color = Color.White,
                            fontSize = 12.odinSp,
                            textAlign = TextAlign.Center)
                    }

                }
            }
        }
        Spacer(modifier = Modifier.height(5.dp))
        Box(modifier = Modifier
            .align(Alignment.CenterHorizontally)
            .background(
                if (composition.selected) PrimaryColor else Color(0x80000000), RoundedCornerShape(6.dp))) {
            // Labels are numbered from 1, so index 0 is shown with the number 1.
            Text(text = "作文${index + 1}",
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(horizontal = 6.dp, vertical = 2.dp),
                color = Color.White,
                fontSize = 12.odinSp,
                textAlign = TextAlign.Center)
        }
        Spacer(modifier = Modifier.height(16.dp))
    }

}

/**
 * Horizontal strip of composition tiles framed by two 16dp spacer items. Because of the leading
 * spacer, composition i is LazyRow item i + 1, which the scroll calls here and the lookup in
 * MultiControlBar both rely on.
 */
@Composable
private fun CompositionList(
    viewModel: CheckCameraViewModel = viewModel(), rowState: LazyListState
) {
    val uiState by viewModel.multiUIState.collectAsState()
    val coroutineScope = rememberCoroutineScope()
    // A half of this value is used as the scroll offset, so the selected tile's leading edge ends
    // up half a screen width in from the start.
    val screenWidth = ScreenDimenHelper.getScreenWidth(OdinApplication.getInstance())
    val activity = LocalContext.current as CheckCameraActivity
    // Runs after every successful recomposition. When the selected composition is empty, for
    // example just after it was added, the strip animates to it. Otherwise it jumps without
    // animation, but only while needFocus is set.
    SideEffect {
        if (uiState.selectedComposition?.bitmapList?.isEmpty() == true) {
            coroutineScope.launch {
                // Example: with selectedIndex 2 the target is LazyRow item 3. A screen width of
                // 1080 gives an offset of -540, which places that tile's start at 540 from the
                // left edge.
                rowState.animateScrollToItem(uiState.selectedIndex + 1, -screenWidth / 2)
            }
        } else if (uiState.needFocus) {
            coroutineScope.launch {
                rowState.scrollToItem(uiState.selectedIndex + 1, -screenWidth / 2)
            }
        }
    }
    Column(verticalArrangement = Arrangement.Top) {
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            state = rowState) {
            item {
                Spacer(Modifier.width(16.dp))
            }
            uiState.compositionList.forEachIndexed { index, item ->
                item {
                    CompositionItem(index = index, composition = item, viewModel = viewModel)
                }
            }
            // The add tile appears only when between 1 and 9 compositions exist, so there is none
            // for an empty list and none once there are 10.
            if (uiState.compositionList.size in 1..9) {
                item {
                    // Tile for starting a new composition
                    Box(
                        modifier = Modifier
                            .size(COMPOSITION_ITEM_SIZE)
                            .preNoMoreClick {
                                if (activity.getCameraState2() != CameraState.PHOTO_TAKING && activity.getCameraState2() != CameraState.PHOTO_TAKE_FINISHED) {
                                    // Passes the current size as the index. With 3 compositions it
                                    // requests index 3, one past the last existing entry.
                                    viewModel.onMultiPreviewClick(uiState.compositionList.size)
                                }
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        Image(painterResource(R.drawable.checkcamera_empty_icon), contentDescription = null)
                    }
                }
            }
            item {
                Spacer(Modifier.width(16.dp))
            }
        }
    }
}

/**
 * Looping Lottie spinner; an iteration count of Int.MAX_VALUE keeps it running for as long as it
 * is shown. It is drawn 25dp for the selected tile and 20dp otherwise.
 */
@Composable
fun CompositionLoadingLottieLoader(isSelected: Boolean = false) {
    val composition by rememberLottieComposition(
        LottieCompositionSpec.RawRes(R.raw.common_loading), imageAssetsFolder = "lottie/"
    )
    LottieAnimation(
        composition, modifier = Modifier.size(if (isSelected) 25.dp else 20.dp), iterations = Int.MAX_VALUE
    )
}

/**
 * Overlays the upload state of a whole composition by asking the view model for a combined status
 * over the uuids of all its images.
 */
@Composable
private fun BoxScope.CompositionStateView(
    viewModel: CheckCameraViewModel, composition: CompositionItem
) {
    // observeAsState starts at null, so nothing is drawn until the LiveData emits a value.
    val status by
    viewModel.getUploadTaskStatus(composition.bitmapList.map { it.uuid }).observeAsState()
    // Only UPLOADING and UPLOAD_FAILED draw anything. Every other status leaves the thumbnail
    // uncovered.
    if (status == CheckUploadTaskStatus.UPLOADING || status == CheckUploadTaskStatus.UPLOAD_FAILED) {
        Column(modifier = Modifier.size(COMPOSITION_ITEM_SIZE).align(Alignment.Center),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally) {
            if (status == CheckUploadTaskStatus.UPLOADING) {
                Box(
                    modifier = Modifier
                        .size(48.dp)
                        .background(
                            Color(0xB3000000), RoundedCornerShape(12.dp)
                        ), contentAlignment = Alignment.Center
                ) {
                    CompositionLoadingLottieLoader(composition.selected)
                }
            }
            if (status == CheckUploadTaskStatus.UPLOAD_FAILED) {
                Image(painterResource(R.drawable.checkcamera_imageupload_failed), contentDescription = null)

            }
        }
    }
}

/**
 * Expanded view of the selected composition. Its images can be reordered by a long press and drag,
 * and the close button collapses the view again.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun ImageReorderList(viewModel: CheckCameraViewModel = viewModel()) {
    val uiState by viewModel.multiUIState.collectAsState()
    // onMove works on a copy of the list and hands the result to onBitmapListChange, so the new
    // order only shows once multiUIState emits it. Example: [A, B, C] moved from 0 to 2 becomes
    // [B, C, A] after removeAt(0) and add(2, A). When there is no selected composition, the move
    // is dropped.
    val state = rememberReorderableLazyListState(onMove = { from, to ->
        uiState.selectedComposition?.bitmapList?.toMutableList()?.let {
            // removeAt runs before add, so the to index refers to the list after removal. This
            // LazyRow has no spacer items, so the indices match positions in bitmapList directly.
            it.add(to.index, it.removeAt(from.index))
            viewModel.onBitmapListChange(it)
        }
    })
    Column(modifier = Modifier.background(Color(0xB3000000)), verticalArrangement = Arrangement.Top) {
        Row(modifier = Modifier.padding(start = 16.dp, top = 6.dp, end = 10.dp, bottom = 0.dp),
            horizontalArrangement = Arrangement.Start) {
            Text(text = "长按可拖动顺序",
                modifier = Modifier.align(Alignment.CenterVertically),
                color = Color(0xCCFFFFFF),
                fontSize = 14.odinSp)
            Spacer(modifier = Modifier.weight(1f))
            Image(painter = painterResource(R.drawable.checkcamera_preview_closebtn),
                contentDescription = null,
                modifier = Modifier
                    .padding(6.dp)
                    .align(Alignment.CenterVertically)
                    .preNoMoreClick {
                        viewModel.closeMultiPreview()
                    })
        }
        Box(modifier = Modifier.padding(start = 16.dp, bottom = 16.dp)) {
            Box(modifier = Modifier.background(PrimaryColor, RoundedCornerShape(6.dp))) {
                // Shows the same 1-based number as the selected tile in the collapsed strip.
                Text(text = "作文${uiState.selectedIndex + 1}",
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(horizontal = 6.dp, vertical = 2.dp),
                    color = Color.White,
                    fontSize = 12.odinSp,
                    textAlign = TextAlign.Center)
            }
        }
        // Remembered so the same interaction source survives recompositions.
        val interactionSource = remember { MutableInteractionSource() }
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                // Empty handlers consume clicks and long presses on the row
                .combinedClickable(interactionSource = interactionSource, indication = null, onLongClick = {}, onClick = {})
                .reorderable(state)
                .detectReorderAfterLongPress(state),
            state = state.listState) {
            // An empty list is used when nothing is selected, so the row renders with no items.
            val bitmapList = uiState.selectedComposition?.bitmapList ?: listOf()
            // The uuid serves both as the LazyRow key and the ReorderableItem key. Compose rejects
            // duplicate keys, so uuids must be unique within one composition.
            items(bitmapList, key = { it.uuid }) { previewItem ->
                ReorderableItem(state, key = previewItem.uuid) {
                    // Per-image status, which unlike the tile overlay shows only the failure icon
                    // and no spinner.
                    val status by viewModel.getUploadTaskStatus(listOf(previewItem.uuid)).observeAsState()
                    Box(modifier = Modifier
                        .padding(end = 8.dp)
                        .size(COMPOSITION_ITEM_SIZE)) {
                        AsyncImage(
                            model = File(previewItem.image),
                            contentDescription = null,
                            modifier = Modifier
                                .fillMaxSize()
                                .clip(RoundedCornerShape(6.dp)),
                            contentScale = ContentScale.Crop)
                        if (status == CheckUploadTaskStatus.UPLOAD_FAILED) {
                            Image(
                                painterResource(R.drawable.checkcamera_imageupload_failed),
                                contentDescription = null,
                                modifier = Modifier.align(Alignment.Center))
                        }
                    }
                }
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
    }
}

/**
 * Entry point of the bar. It switches between the two strips on isPreviewExpend and places the
 * shutter and the check button below them.
 */
@Composable
fun MultiControlBar(
    viewModel: CheckCameraViewModel,
    onTakePicture: () -> Unit,
    onClickCheck: () -> Unit,
    updateMultiCompositionOffset: (Int, Int) -> Unit
) {
    val cameraControlState by viewModel.multiUIState.collectAsState()
    // Hoisted here rather than inside CompositionList so the shutter handler can read the tile
    // strip's layout.
    val rowState = rememberLazyListState()
    val screenWidth = ScreenDimenHelper.getScreenWidth(OdinApplication.getInstance())
    val coroutineScope = rememberCoroutineScope()
    Column {
        if (cameraControlState.isPreviewExpend) {
            ImageReorderList(viewModel)
        } else {
            CompositionList(viewModel, rowState)
        }
        Box(modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .height(158.dp)) {
            // Before calling onTakePicture, reports the selected tile's on-screen x offset and its
            // index. Both run inside one coroutine, so the offset update always comes first.
            CameraButton {
                coroutineScope.launch {
                    val index = cameraControlState.selectedIndex
                    // Looks for LazyRow item index + 1 because of the leading spacer. If that tile
                    // is not among the visible items, half the screen width is reported instead.
                    val itemInfo = rowState.layoutInfo.visibleItemsInfo.firstOrNull { it.index == index + 1 }
                    updateMultiCompositionOffset(itemInfo?.offset ?: (screenWidth / 2), index)
                    onTakePicture()
                }
            }
            // The check button appears once the first composition holds at least one image; images
            // in later compositions alone do not show it.
            if (cameraControlState.compositionList.isNotEmpty() && cameraControlState.compositionList.first().bitmapList.isNotEmpty()) {
                CheckButton(onClickCheck)
                // Keyed on Unit, so it runs once each time the check button enters the
                // composition, and again only if it leaves and returns.
                LaunchedEffect(Unit) {
                    CheckCameraFrog().eventGotoCorrect()
                }
            }

        }
    }
}

/**
 * Shutter image centred in the 158dp area; every tap calls onTakePicture.
 */
@Composable
private fun BoxScope.CameraButton(onTakePicture: () -> Unit) {
    Image(
        painter = painterResource(R.drawable.checkcamera_button),
        contentDescription = null,
        modifier = Modifier.align(Alignment.Center).preNoMoreClick { onTakePicture() }
    )
}

/**
 * Pill button at the end of the bar. Its modifier order matters: the click and the outer 16dp end
 * padding come before clip and background, so only the inner area padded 16dp by 8dp is drawn as
 * the pill.
 */
@Composable
private fun BoxScope.CheckButton(onClickCheck: () -> Unit) {
    Text(text = "去批改",
        modifier = Modifier
            .align(Alignment.CenterEnd)
            .preNoMoreClick(onClickCheck)
            .padding(end = 16.dp)
            .clip(RoundedCornerShape(18.dp))
            .background(Color(0xFF5A5AFF))
            .padding(horizontal = 16.dp, vertical = 8.dp),
        color = Color.White,
        fontSize = 16.odinSp)
}

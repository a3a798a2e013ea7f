/*
 * Compose UI for the camera screen's control bar. It draws a thumbnail button with a count badge
 * for the captured images, and an expandable horizontal strip where those images can be reordered
 * by long-press drag, deleted, or retried after a failed upload. All data comes from
 * OdinCheckCameraViewModel: singleUIState decides visibility and the count, previewBitmap gives
 * the order of the strip, and user actions go back through onBitmapListChange, deleteCameraBitmap
 * and reloadUploadTask. The strip also installs model.onAddImage, so the view model can ask the
 * row to scroll toward newly added images.
 */
package com.cytavel.android.odin.check.aggregation

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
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
import com.cytavel.android.odin.check.R
import com.cytavel.android.odin.check.frog.CheckCameraFrog
import com.cytavel.android.odin.check.logic.CheckUploadTaskStatus
import com.cytavel.android.odin.check.ui.LoadingLottieLoader
import com.cytavel.android.odin.check.ui.ImageCardHeight as imageCardHeight
import com.cytavel.android.odin.check.ui.ImageCardWidth as imageCardWidth
import com.cytavel.android.odin.check.ui.screenWidth
import com.cytavel.android.odin.check.viewmodel.CheckPreviewItem
import com.cytavel.android.solar.next.compose.ui.noRippleClickable
import com.cytavel.android.solar.next.compose.ui.primaryColor
import com.cytavel.android.solar.next.compose.ui.whiteColor
import org.burnoutcrew.reorderable.ReorderableItem
import org.burnoutcrew.reorderable.detectReorderAfterLongPress
import org.burnoutcrew.reorderable.rememberReorderableLazyListState
import org.burnoutcrew.reorderable.reorderable
import com.cytavel.android.solar.next.core.utils.getDp2px
import com.cytavel.android.solar.next.webapp.share.ui.getOdinSp
import java.io.File
import kotlinx.coroutines.launch

@Composable
internal fun AlbumImages(viewModel: OdinCheckCameraViewModel) {
    val state = viewModel.singleUIState.collectAsState()
    // Holds the file of the last captured image. It is set only inside the effect, so on first
    // composition it is still null and AsyncImage gets null data until the effect runs.
    val previousImage = remember { mutableStateOf<File?>(null) }
    // Keyed on bitmapList, so the thumbnail is refreshed only when the list value changes, for
    // example after a capture, delete or reorder.
    LaunchedEffect(key1 = state.value.bitmapList) {
        if (state.value.bitmapList.isNotEmpty()) {
            previousImage.value = File(state.value.bitmapList.last().image)
        }
    }
    // The whole button, badge included, is left out of composition while no image exists.
    if (state.value.bitmapList.isNotEmpty()) {
        Box(
            modifier = Modifier.noRippleClickable(
                onClick = { viewModel.onPreviewIconClick() },
            )
        ) {
            // The 52dp spacer sets the box size around the 40dp centred image. The spare margin
            // lets the 18dp badge sit in the top-end corner, overlapping the thumbnail's edge.
            Spacer(Modifier.size(52.dp))
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current).data(previousImage.value).build(),
                contentDescription = null,
                modifier = Modifier
                    .size(40.dp)
                    .align(Alignment.Center)
                    .clip(RoundedCornerShape(8.dp)),
                contentScale = ContentScale.Crop
            )
            Box(
                Modifier
                    .align(Alignment.TopEnd)
                    .size(18.dp)
                    .background(primaryColor, CircleShape)
            )
            // Drawn at the same top-end spot as the circle. The 2dp top padding pushes the number
            // down inside the 18dp badge.
            Text(
                text = state.value.bitmapList.size.toString(),
                modifier = Modifier
                    .padding(top = 2.dp)
                    .align(Alignment.TopEnd)
                    .size(18.dp),
                color = whiteColor,
                fontSize = getOdinSp(12),
                textAlign = TextAlign.Center,
            )
        }
    }
}

@Composable
internal fun OdinImageReorders(
    viewModel: OdinCheckCameraViewModel,
) {
    val state = viewModel.singleUIState.collectAsState()

    Column(
        verticalArrangement = Arrangement.Top,
    ) {
        // ImageReorderList is composed only while expanded. Collapsing drops its remembered list
        // state and coroutine scope.
        if (state.value.isPreviewExpend) {
            ImageReorderList(viewModel)
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun ImageReorderList(
    model: OdinCheckCameraViewModel = viewModel()
) {
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    // onMove works on a copy of previewBitmap and hands the result to the view model. Moving index
    // 0 to 2 in [A,B,C] removes A to give [B,C], then inserts it to give [B,C,A]. The row redraws
    // in the new order only once previewBitmap reflects it.
    val reorderState = rememberReorderableLazyListState(
        onMove = { from, to ->
            val list = model.previewBitmap.toMutableList()
            val movedItem = list.removeAt(from.index)
            list.add(to.index, movedItem)
            model.onBitmapListChange(list)
        },
        listState
    )
    // Reassigned on every recomposition, so the callback always uses this composition's scope and
    // listState.
    model.onAddImage = {
        scope.launch {
            // Scroll the row so that the end of the last image becomes visible
            val scrollState = getDp2px(model.previewBitmap.size * 114 + 12) - listState.firstVisibleItemScrollOffset
            // Scrolls only when the estimate passes screenWidth, and then by exactly the excess,
            // over 300ms.
            if (scrollState > screenWidth) {
                val offset = (scrollState - screenWidth).toFloat()
                listState.animateScrollBy(offset, tween(300))
            }
        }
    }
    Column(
        modifier = Modifier.background(Color(0xB3000000)),
        verticalArrangement = Arrangement.Top,
    ) {
        Text(
            text = "长按可拖动顺序",
            modifier = Modifier.padding(start = 16.dp, top = 20.dp, end = 0.dp, bottom = 16.dp),
            color = Color(0xCCFFFFFF),
            fontSize = getOdinSp(14),
        )
        // The long click here and detectReorderAfterLongPress react to the same gesture, so
        // starting a drag also calls clickPhotoDrag. The empty onClick exists only to satisfy
        // combinedClickable.
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .combinedClickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onLongClick = { CheckCameraFrog().clickPhotoDrag() },
                    onClick = {}
                )
                .reorderable(reorderState)
                .detectReorderAfterLongPress(reorderState),
            state = reorderState.listState,
            horizontalArrangement = Arrangement.spacedBy((-14).dp)
        ) {
            // The uuid key must match the ReorderableItem key so a dragged card keeps its identity
            // across moves. LazyRow requires keys to be unique.
            items(model.previewBitmap, { it.uuid }) { item ->
                ReorderableItem(reorderState, item.uuid) {
                    OdinImageReorderItem(item = item, model, isDragging = it)
                }
            }
        }
        Spacer(Modifier.height(16.dp))
    }
}

@Composable
private fun OdinImageReorderItem(
    item: CheckPreviewItem,
    model: OdinCheckCameraViewModel,
    modifier: Modifier = Modifier,
    isDragging: Boolean = false
) {
    // No border is drawn; the animated value only shrinks the image while it is dragged.
    val borderWidth by animateDpAsState(if (isDragging) 2.dp else 0.dp, label = "")
    Box(
        modifier = modifier
            .padding(horizontal = 12.dp)
    ) {
        // Keeps the box at the full card size, so shrinking the image during a drag does not shift
        // its neighbours.
        Spacer(
            modifier = Modifier
                .size(
                    width = imageCardWidth.dp,
                    height = imageCardHeight.dp,
                )
        )
        // At full drag the width shrinks by 2dp and the height by 2.82dp (2 × 1.41), centred
        // inside the spacer.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current).data(File(item.image)).build(),
            contentDescription = null,
            modifier = Modifier
                .size(
                    width = imageCardWidth.dp - borderWidth,
                    height = imageCardHeight.dp - borderWidth * 1.41f,
                )
                .clip(RoundedCornerShape(12.dp))
                .align(Alignment.Center),
            contentScale = ContentScale.Crop
        )
        // The status overlay is placed after the image but before the delete button, so the button
        // stays on top and tappable during upload or failure.
        OdinImageStateView(model, item.uuid)
        Image(
            painterResource(R.drawable.odin_check_camera_preview_deletebtn),
            null,
            Modifier
                .padding(6.dp)
                .align(Alignment.TopEnd)
                .noRippleClickable(onClick = {
                    model.deleteCameraBitmap(item)
                })
        )
    }
}

@Composable
fun OdinImageStateView(
    viewModel: OdinCheckCameraViewModel,
    uuid: String
) {
    // Reads the per-image upload status LiveData. Any value other than UPLOADING or UPLOAD_FAILED,
    // null included, draws no overlay.
    val uploadState = viewModel.getUploadTaskStatus(uuid).observeAsState()
    if (uploadState.value == CheckUploadTaskStatus.UPLOADING || uploadState.value == CheckUploadTaskStatus.UPLOAD_FAILED) {
        Column(
            modifier = Modifier
                .size(
                    width = imageCardWidth.dp,
                    height = imageCardHeight.dp,
                )
                .clip(RoundedCornerShape(12.dp))
                .background(Color(0xB3000000))
                .clickable {
                    // Taps while uploading are taken by the overlay but do nothing; only a failed
                    // upload triggers a retry.
                    if (uploadState.value == CheckUploadTaskStatus.UPLOAD_FAILED) {
                        viewModel.reloadUploadTask(uuid)
                    }
                },
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            // The two status branches exclude each other, so the column shows either the loader
            // with its text or the retry icon with its text.
            if (uploadState.value == CheckUploadTaskStatus.UPLOADING) {
                LoadingLottieLoader()
                Text(
                    text = "上传中...",
                    modifier = Modifier.padding(top = 2.dp),
                    color = Color.White,
                    fontSize = getOdinSp(10)
                )
            }
            if (uploadState.value == CheckUploadTaskStatus.UPLOAD_FAILED) {
                Image(painter = painterResource(id = R.drawable.odin_check_camera_retryupload_icon), contentDescription = null)
                Text(
                    text = "上传失败，点击重试",
                    modifier = Modifier.padding(bottom = 2.dp),
                    color = Color.White,
                    fontSize = getOdinSp(10)
                )
            }
        }
    }
}

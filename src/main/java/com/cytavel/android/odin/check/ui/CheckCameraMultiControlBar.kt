/*
 * Draws the bottom control area of the check camera screen in multi-image mode, driven by the
 * multiUIState flow of CheckCameraViewModel. MultiControlBar shows either the expanded strip of
 * the selected composition's images, which can be reordered by dragging, or the horizontal list of
 * compositions, and below it a 158dp box holding the shutter and "去批改" buttons. Each composition
 * thumbnail shows its latest image and a page-count badge, plus an uploading or failed overlay fed
 * by a LiveData from the view model. Several composables cast LocalContext to CheckCameraActivity,
 * so they only work when hosted by that activity, and taps on items or the add tile are dropped
 * while the activity reports a picture in progress.
 */
package com.cytavel.android.odin.check.ui

import androidx.compose.animation.core.animateFloatAsState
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
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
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
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.cytavel.android.odin.check.R
import com.cytavel.android.odin.check.activity.CheckCameraActivity
import com.cytavel.android.odin.check.frog.CheckCameraFrog
import com.cytavel.android.odin.check.logic.CheckUploadTaskStatus
import com.cytavel.android.odin.check.viewmodel.CheckCameraViewModel
import com.cytavel.android.odin.check.viewmodel.CompositionItem
import com.cytavel.android.solar.next.compose.ui.noRippleClickable
import com.cytavel.android.solar.next.compose.ui.drawGradientBackground
import com.cytavel.android.solar.next.compose.ui.primaryColor
import com.cytavel.android.solar.next.compose.ui.secondaryColor
import com.cytavel.android.solar.next.compose.ui.gradientAngle
import com.cytavel.android.solar.next.compose.ui.whiteColor
import org.burnoutcrew.reorderable.ReorderableItem
import org.burnoutcrew.reorderable.detectReorderAfterLongPress
import org.burnoutcrew.reorderable.reorderable
import org.burnoutcrew.reorderable.rememberReorderableLazyListState
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.webapp.share.ui.odinSp
import com.bramenia.android.vgo.webapp.util.ScreenDimenHelper
import java.io.File
import kotlinx.coroutines.launch

/**
 * 多图模式下的底部控制 bar
 */
@Composable
fun MultiControlBar(
    viewModel: CheckCameraViewModel,
    onTakePicture: () -> Unit,
    onClickCheck: () -> Unit,
    updateMultiCompositionOffset: (Int, Int) -> Unit
) {
    // The delegated state recomposes this bar on each emission, and a read inside a lambda gets
    // the value current at call time, not at composition.
    val uiState by viewModel.multiUIState.collectAsState()
    // The list state is hoisted here and handed to CompositionList, so the shutter callback can
    // read that row's scroll offset.
    val listState = rememberLazyListState()
    val screenWidth = ScreenDimenHelper.getScreenWidth(CoreDelegateHelper.getApplication().instance)
    val scope = rememberCoroutineScope()
    Column {
        // The expanded preview replaces the composition list. When it is collapsed and there are
        // no compositions, nothing is drawn above the buttons.
        if (uiState.isPreviewExpend) {
            ImageReorderList(viewModel)
        } else if (uiState.compositionList.isNotEmpty()) {
            CompositionList(viewModel, listState)
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .height(158.dp)
        ) {
            // The Box scope is passed in because align is only available inside BoxScope.
            CameraButton(this, onTakePicture = {
                scope.launch {
                    // onTakePicture is a plain call, so it returns before the offset update. Any
                    // asynchronous work it starts may still be running.
                    onTakePicture.invoke()
                    // Passes the composition count and the screen width minus the first visible
                    // item's pixel offset. For example, a 1080px screen with a 200px offset gives
                    // 880.
                    updateMultiCompositionOffset.invoke(
                        uiState.compositionList.size,
                        screenWidth - listState.firstVisibleItemScrollOffset
                    )
                }
            })
            // The condition checks the first composition, not the selected one, so the button
            // appears once composition 1 has at least one image.
            if (uiState.compositionList.isNotEmpty() && uiState.compositionList.first().bitmapList.isNotEmpty()) {
                CheckButton(this, onClickCheck = onClickCheck)
                // 去批改按钮展示时上报
                LaunchedEffect(Unit) {
                    // The effect is keyed on Unit, so it fires once each time the button enters
                    // composition, not on every recomposition.
                    CheckCameraFrog().eventGotoCorrect()
                }
            }
        }
    }
}

/**
 * A centered shutter image with no ripple. All capture logic lives in the callback.
 */
@Composable
private fun CameraButton(
    boxScope: BoxScope,
    onTakePicture: () -> Unit
) {
    with(boxScope) {
        Image(
            painterResource(id = R.drawable.odin_check_camera_button),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.Center)
                .noRippleClickable {
                    onTakePicture()
                }
        )
    }
}

/**
 * The clickable comes before the end padding, so the touch area includes that 16dp. The clip,
 * gradient and inner padding come after it, so the gradient fills only the rounded pill around the
 * text.
 */
@Composable
private fun CheckButton(
    boxScope: BoxScope,
    onClickCheck: () -> Unit
) {
    with(boxScope) {
        Text(
            text = "去批改",
            fontSize = 16.odinSp,
            color = whiteColor,
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .noRippleClickable(onClickCheck)
                .padding(end = 16.dp)
                .clip(RoundedCornerShape(18.dp))
                .drawGradientBackground(
                    listOf(
                        primaryColor,
                        secondaryColor
                    ),
                    gradientAngle
                )
                .padding(horizontal = 16.dp, vertical = 8.dp)
        )
    }
}

/**
 * A horizontal row made of a leading spacer, one item per composition, an optional add tile and a
 * trailing spacer. The leading spacer shifts every composition index up by one.
 */
@Composable
private fun CompositionList(
    model: CheckCameraViewModel = viewModel(),
    listState: LazyListState
) {
    val uiState by model.multiUIState.collectAsState()
    val coroutineScope = rememberCoroutineScope()
    val screenWidth = ScreenDimenHelper.getScreenWidth(CoreDelegateHelper.getApplication().instance)
    // The cast throws ClassCastException if the current context is not CheckCameraActivity.
    val context = LocalContext.current as CheckCameraActivity

    // SideEffect runs after every successful recomposition, so the scroll repeats for as long as
    // its condition holds. Index compositionList.size is the last composition, because index 0 is
    // the spacer. With 3 compositions and a 1080px screen, it targets index 3 with offset -540,
    // which places the item about half a screen in from the left.
    SideEffect {
        if (uiState.selectedComposition?.bitmapList?.isEmpty() == true) {
            coroutineScope.launch {
                // This branch jumps without animation, because an empty selected composition takes
                // priority over needFocus.
                listState.scrollToItem(
                    uiState.compositionList.size,
                    -screenWidth / 2
                )
            }
        } else if (uiState.needFocus) {
            // The same target as above, but animated, for when the state asks for focus on a
            // composition that already has images.
            coroutineScope.launch {
                listState.animateScrollToItem(uiState.compositionList.size, -screenWidth / 2)
            }
        }
    }

    Column {
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            state = listState,
        ) {
            item {
                // This leading spacer occupies item index 0.
                Spacer(modifier = Modifier.width(16.dp))
            }
            // Items are added without keys, so Compose tracks them by position.
            uiState.compositionList.forEachIndexed { index, composition ->
                item {
                    MultiCompositionItem(index, composition, model)
                }
            }
            // The add tile appears only for 1 to 9 compositions. With 10 or more, no further
            // composition can be added from here.
            if (uiState.compositionList.size in 1..9) {
                item {
                    Box(
                        modifier = Modifier
                            .padding(horizontal = 4.dp)
                            .size(66.dp)
                    ) {
                        Image(
                            modifier = Modifier
                                .align(Alignment.Center)
                                .size(48.dp)
                                .border(width = 1.5f.dp, color = whiteColor, shape = RoundedCornerShape(12.dp))
                                .padding(12.dp)
                                .noRippleClickable {
                                    // Ignores the tap while a capture is in progress, so a
                                    // composition cannot be added mid-shot.
                                    if (!context.isTakingPicture()) {
                                        model.addEmptyComposition()
                                    }
                                },
                            painter = painterResource(id = R.drawable.odin_check_camera_empty_icon),
                            contentDescription = null
                        )
                    }
                }
            }
            item {
                Spacer(modifier = Modifier.width(16.dp))
            }
        }
    }
}

/**
 * One composition cell: a thumbnail with a selection border, an upload-state overlay, a page-count
 * badge and a "作文N" label numbered from 1.
 */
@Composable
internal fun MultiCompositionItem(index: Int, item: CompositionItem, model: CheckCameraViewModel) {
    val context = LocalContext.current as CheckCameraActivity

    Column {
        Box(
            modifier = Modifier
                .noRippleClickable {
                    // The same capture-in-progress guard as the add tile, applied to selecting a
                    // composition.
                    if (!context.isTakingPicture()) {
                        model.onMultiPreviewClick(index)
                    }
                }
        ) {
            // The preview is the File of the most recently added image, or a drawable resource id
            // when the list is empty. Coil accepts either as request data.
            val previewPicture = if (item.bitmapList.isNotEmpty()) {
                File(item.bitmapList.last().image)
            } else {
                R.drawable.odin_check_camera_empty_icon
            }
            // This invisible spacer sets the Box size, and the 48dp image is centered inside it.
            Spacer(modifier = Modifier.size(COMPOSITION_ITEM_SIZE))
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current).data(previewPicture).build(),
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .size(48.dp)
                    .align(Alignment.Center)
                    .border(
                        width = 1.5f.dp,
                        color = if (item.selected) primaryColor else Color.White,
                        shape = RoundedCornerShape(12.dp)
                    )
                    .clip(RoundedCornerShape(12.dp))
            )
            // Drawn after the image, so the overlay sits on top of the thumbnail.
            CompositionStateView(
                this,
                model,
                item
            )
            // The badge shows the number of images in this composition and is hidden when there
            // are none.
            if (item.bitmapList.size > 0) {
                Box(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(6.dp)
                ) {
                    Box(
                        modifier = Modifier
                            .size(18.dp)
                            .background(
                                if (item.selected) {
                                    primaryColor
                                } else {
                                    // A semi-transparent black for unselected items. The selected
                                    // item uses the primary color instead.
                                    Color(0x99000000)
                                },
                                shape = CircleShape
                            )
                    ) {
                        Text(
                            text = item.bitmapList.size.toString(),
                            fontSize = 12.odinSp,
                            color = Color.White,
                            textAlign = TextAlign.Center,
                            modifier = Modifier
                                .align(Alignment.Center)
                        )
                    }
                }
            }
        }
        // This gap separates the thumbnail from its label.
        Spacer(modifier = Modifier.height(5.dp))
        Box(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .background(
                    color = if (item.selected) primaryColor else Color(0x80000000),
                    shape = RoundedCornerShape(6.dp)
                )
        ) {
            // The label uses the list position, so the numbers shift when compositions change
            // order or are removed.
            Text(
                text = "作文${index + 1}",
                fontSize = 12.odinSp,
                color = Color.White,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(horizontal = 6.dp, vertical = 2.dp)
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
    }
}

/**
 * Overlays a loader while the composition's images are uploading, or a failure icon if the upload
 * failed. Any other status draws nothing.
 */
@Composable
private fun CompositionStateView(
    boxScope: BoxScope,
    model: CheckCameraViewModel,
    item: CompositionItem
) {
    with(boxScope) {
        // The status is requested from the model for the uuids of all this composition's images.
        // remember is keyed on bitmapList, so a new LiveData is fetched only when that list
        // changes. observeAsState starts as null, so nothing is drawn before the first value.
        val status = remember(item.bitmapList) { model.getUploadTaskStatus(item.bitmapList.map { it.uuid }) }.observeAsState()
        // The outer check avoids laying out the Column for statuses that show nothing.
        if (status.value == CheckUploadTaskStatus.UPLOADING || status.value == CheckUploadTaskStatus.UPLOAD_FAILED) {
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                    .size(COMPOSITION_ITEM_SIZE)
                    .align(Alignment.Center)
            ) {
                if (status.value == CheckUploadTaskStatus.UPLOADING) {
                    Box(
                        modifier = Modifier
                            .size(48.dp)
                            .background(
                                color = Color(0xB3000000),
                                shape = RoundedCornerShape(12.dp)
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        // The loader is 25dp on the selected item and 20dp elsewhere.
                        CompositionLoadingLottieLoader(item.selected)
                    }
                }
                if (status.value == CheckUploadTaskStatus.UPLOAD_FAILED) {
                    Image(
                        painter = painterResource(id = R.drawable.odin_check_camera_imageupload_failed),
                        contentDescription = null
                    )
                }
            }
        }
    }
}

/**
 * Lottie 动画 loading
 */
@Composable
fun CompositionLoadingLottieLoader(isForeground: Boolean = false) {
    // The loading animation is loaded from a raw resource, with its image assets looked up under
    // the given folder.
    val composition by rememberLottieComposition(
        spec = LottieCompositionSpec.RawRes(R.raw.odin_check_common_loading),
        imageAssetsFolder = "odin_lottie/"
    )

    // The animation loops forever while it stays in composition.
    LottieAnimation(
        composition = composition,
        modifier = Modifier.size(if (isForeground) 25.dp else 20.dp),
        iterations = LottieConstants.IterateForever
    )
}

/**
 * A drag-to-reorder strip of the selected composition's images, with a close button that collapses
 * the preview.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun ImageReorderList(model: CheckCameraViewModel = viewModel()) {
    val uiState by model.multiUIState.collectAsState()
    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()
    // onMove edits a copy of previewBitmap and pushes the whole list back to the model. Moving
    // from 0 to 2 turns [A,B,C] into [B,C] and then [B,C,A]. The indices match list positions
    // because this row has no spacer items.
    val state = rememberReorderableLazyListState(
        listState = listState,
        onMove = { from, to ->
            model.onBitmapListChange(
                model.previewBitmap.toMutableList().apply {
                    add(
                        to.index,
                        removeAt(from.index)
                    )
                }
            )
        }
    )

    // coerceAtLeast(0) turns the -1 last index of an empty list into 0.
    val scrollToLast: () -> Unit = {
        coroutineScope.launch {
            listState.animateScrollToItem(model.previewBitmap.lastIndex.coerceAtLeast(0))
        }
    }
    // The model's callback is reassigned on every recomposition, so it always uses this
    // composition's scope and list state.
    model.onAddImage = scrollToLast

    Column(
        modifier = Modifier
            .background(color = Color(0xB3000000))
    ) {
        Row(
            modifier = Modifier
                .padding(start = 16.dp, top = 6.dp, end = 10.dp, bottom = 0.dp)
        ) {
            Text(
                text = "长按可拖动顺序",
                fontSize = 14.odinSp,
                color = Color(0xCCFFFFFF),
                modifier = Modifier
                    .align(Alignment.CenterVertically)
            )
            Spacer(
                modifier = Modifier.weight(1f)
            )
            Image(
                painter = painterResource(id = R.drawable.odin_check_camera_preview_closebtn),
                contentDescription = null,
                modifier = Modifier
                    .padding(6.dp)
                    .align(Alignment.CenterVertically)
                    .noRippleClickable {
                        // Closing the preview goes through the model, which decides what
                        // MultiControlBar shows next.
                        model.closeMultiPreview()
                    }
            )
        }
        Box(
            modifier = Modifier
                .padding(start = 16.dp, bottom = 16.dp)
        ) {
            Box(
                modifier = Modifier
                    .background(
                        color = primaryColor,
                        shape = RoundedCornerShape(6.dp)
                    )
            ) {
                // Shows which composition is being reordered, numbered from 1.
                Text(
                    text = "作文${uiState.selectedIndex + 1}",
                    fontSize = 12.odinSp,
                    color = Color.White,
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(horizontal = 6.dp, vertical = 2.dp)
                )
            }
        }
        // combinedClickable only logs an event on long press and does nothing on tap. The dragging
        // itself comes from detectReorderAfterLongPress.
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .combinedClickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onLongClick = {
                        CheckCameraFrog().clickPhotoDrag()
                    },
                    onClick = {}
                )
                .reorderable(state)
                .detectReorderAfterLongPress(state),
            state = state.listState,
            horizontalArrangement = Arrangement.spacedBy((-14).dp)
        ) {
            // Items are keyed by uuid, and ReorderableItem must use the same key so the dragged
            // item can be matched across moves.
            items(
                items = uiState.selectedComposition?.bitmapList ?: listOf(),
                key = {
                    it.uuid
                }
            ) { item ->
                ReorderableItem(state, key = item.uuid) { isDragging ->
                    val scale by animateFloatAsState(
                        targetValue = if (isDragging) 1.4f else 1f
                    )
                    AsyncImage(
                        model = File(item.image),
                        contentDescription = null,
                        modifier = Modifier
                            .size(COMPOSITION_ITEM_SIZE)
                            .clip(RoundedCornerShape(12.dp))
                            .graphicsLayer {
                                // graphicsLayer scales only the drawing, so neighbours keep their
                                // positions while an item is enlarged.
                                scaleX = scale
                                scaleY = scale
                            },
                        contentScale = ContentScale.Crop
                    )
                }
            }
        }
        // Bottom padding below the strip, inside the dark background.
        Spacer(
            modifier = Modifier
                .height(16.dp)
        )
    }
}

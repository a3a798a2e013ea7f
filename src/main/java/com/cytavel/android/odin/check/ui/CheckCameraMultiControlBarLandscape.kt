/*
 * Builds the landscape control bar of a multi-composition camera screen. A fixed 158dp
 * camera-button column sits on the right. To its left is either a horizontal strip of compositions
 * or, when the preview is expanded, a drag-to-reorder strip of the selected composition's photos.
 * Every part reads the view model's multiUIState flow, so it recomposes when the composition list,
 * the selection or the expanded flag changes, and it sends user actions back through view model
 * methods; taps on compositions or the add tile are ignored while the activity reports a picture
 * in progress.
 */
package com.cytavel.android.odin.check.ui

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
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.cytavel.android.odin.check.R
import com.cytavel.android.odin.check.activity.CheckCameraActivity
import com.cytavel.android.odin.check.frog.CheckCameraFrog
import com.cytavel.android.odin.check.logic.CheckUploadTaskStatus
import com.cytavel.android.odin.check.viewmodel.CheckCameraViewModel
import com.cytavel.android.odin.check.viewmodel.CompositionItem
import com.cytavel.android.solar.next.compose.ui.drawGradientBackground
import com.cytavel.android.solar.next.compose.ui.noRippleClickable
import com.cytavel.android.solar.next.compose.ui.primaryColor
import com.cytavel.android.solar.next.compose.ui.secondaryColor
import com.cytavel.android.solar.next.compose.ui.gradientAngle
import com.cytavel.android.solar.next.compose.ui.whiteColor
import org.burnoutcrew.reorderable.ItemPosition
import org.burnoutcrew.reorderable.ReorderableItem
import org.burnoutcrew.reorderable.detectReorderAfterLongPress
import org.burnoutcrew.reorderable.rememberReorderableLazyListState
import org.burnoutcrew.reorderable.reorderable
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.webapp.share.ui.odinSp
import com.bramenia.android.vgo.webapp.util.ScreenDimenHelper
import java.io.File
import kotlinx.coroutines.launch
import androidx.compose.foundation.ExperimentalFoundationApi

@Composable
private fun BoxScope.CameraButton(onClick: () -> Unit) {
    // Aligned to the end of the enclosing 158dp box, so the shutter sits against the bar's right
    // edge.
    Image(
        painter = painterResource(id = R.drawable.odin_check_camera_button),
        contentDescription = null,
        modifier = Modifier
            .align(Alignment.CenterEnd)
            .padding(end = 23.dp)
            .noRippleClickable { onClick() }
    )
}

@Composable
private fun BoxScope.CheckButton(onClick: () -> Unit) {
    // The click modifier comes before the outer padding, so the tap area includes the 32dp top and
    // 16dp end margins as well as the gradient pill; clip and gradient follow that padding, and
    // the inner padding then sizes the pill around the text.
    Text(
        text = "去批改",
        modifier = Modifier
            .align(Alignment.TopEnd)
            .noRippleClickable(onClick)
            .padding(top = 32.dp, end = 16.dp)
            .clip(RoundedCornerShape(18.dp))
            .drawGradientBackground(
                listOf(primaryColor, secondaryColor),
                gradientAngle,
            )
            .padding(horizontal = 16.dp, vertical = 8.dp),
        color = whiteColor,
        fontSize = 16.odinSp,
    )
}

/**
 * Side of one composition cell and of each photo in the reorder strip; CompositionStateView uses
 * it too, so its overlay covers exactly the cell's square.
 */
val COMPOSITION_ITEM_SIZE = 66.dp

/**
 * One cell of the composition strip: a 66dp square with a centred 48dp thumbnail, an upload-status
 * overlay and a photo-count badge, plus a one-based name label below. Selection switches the
 * border, badge and label colours to primaryColor.
 */
@Composable
fun CompositionItem(
    index: Int,
    item: CompositionItem,
    model: CheckCameraViewModel
) {
    // The cast throws ClassCastException under any other context, so this cell only works inside
    // CheckCameraActivity.
    val activity: CheckCameraActivity = LocalContext.current as CheckCameraActivity;
    // Thumbnail of the latest photo, or a placeholder icon when the composition has none
    val image: Any = if (item.bitmapList.isNotEmpty()) {
        // last() cannot fail here because this branch runs only for a non-empty list; with three
        // photos the third one is shown.
        File(item.bitmapList.last().image)

    } else {
        R.drawable.odin_check_camera_empty_icon
    }
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top
    ) {
        // The list index is passed rather than an id, so it must match the cell's position in
        // multiUIState.compositionList.
        Box(modifier = Modifier.noRippleClickable {
            if (!activity.isTakingPicture()) {
                model.onMultiPreviewClick(index)
            }
        }) {
            // The invisible spacer fixes the box at 66dp, so the centred thumbnail and the TopEnd
            // badge are placed against that square even before the image loads.
            Spacer(Modifier.size(COMPOSITION_ITEM_SIZE))
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current).data(image).build(),
                contentDescription = null,
                modifier = Modifier
                    .size(48.dp)
                    .align(Alignment.Center)
                    .border(1.5.dp, if (item.selected) primaryColor else Color.White, RoundedCornerShape(12.dp))
                    .clip(RoundedCornerShape(12.dp)),
                contentScale = ContentScale.Crop
            )
            // Drawn after the thumbnail so the status overlay paints on top of it.
            CompositionStateView(model = model, item = item)
            // The badge shows the photo count, so a composition with 3 photos shows 3; it is
            // absent while the list is empty.
            if (item.bitmapList.size > 0) {
                Box(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(6.dp)
                ) {
                    // 背景
                    Box(
                        modifier = Modifier
                            .size(18.dp)
                            .background(if (item.selected) primaryColor else Color(0x99000000), CircleShape)
                    ) {
                        // 文字
                        Text(
                            text = item.bitmapList.size.toString(),
                            modifier = Modifier.align(Alignment.Center),
                            color = Color.White,
                            fontSize = 12.odinSp,
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }

        }
        Spacer(modifier = Modifier.height(5.dp))
        // 作文名称
        Box(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .background(if (item.selected) primaryColor else Color(0x80000000), RoundedCornerShape(6.dp))
        ) {
            // index + 1 makes the label one-based, so index 0 is labelled with 1.
            Text(
                text = "作文${index + 1}",
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(horizontal = 6.dp, vertical = 2.dp),
                color = Color.White,
                fontSize = 12.odinSp,
                textAlign = TextAlign.Center
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
    }

}

/**
 * Horizontal strip of composition cells between a 56dp leading spacer and a 74dp trailing spacer,
 * with an add tile after the cells while there are one to nine compositions.
 */
@Composable
private fun CompositionList(
    model: CheckCameraViewModel = viewModel(),
    state: LazyListState,
    modifier: Modifier = Modifier
) {
    val multiUIState by model.multiUIState.collectAsState()
    val coroutineScope = rememberCoroutineScope()
    // This width is in pixels; half of it is used as a negative scroll offset so the target item
    // lands near the middle of the row rather than at its start.
    val screenWidth = ScreenDimenHelper.getScreenWidth(CoreDelegateHelper.application.instance)
    val activity: CheckCameraActivity = LocalContext.current as CheckCameraActivity;
    // SideEffect runs after every successful recomposition, so the scroll is issued again each
    // time while its condition holds. The +1 skips the leading spacer item, so selectedIndex 2
    // scrolls to lazy item 3.
    SideEffect {
        // A selected composition with no photos jumps there at once; otherwise the strip animates,
        // but only when needFocus is set.
        if (multiUIState.selectedComposition?.bitmapList?.isEmpty() == true) {
            coroutineScope.launch {
                state.scrollToItem(multiUIState.selectedIndex + 1, -screenWidth / 2)
            }
        } else if (multiUIState.needFocus) {
            coroutineScope.launch {
                state.animateScrollToItem(multiUIState.selectedIndex + 1, -screenWidth / 2)
            }
        }
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            state = state,
        ) {
            // This spacer occupies lazy index 0, which is why every scroll target adds 1 to the
            // composition index.
            item {
                Spacer(Modifier.width(56.dp))
            }
            // The items have no keys, so the lazy row tracks them by position.
            multiUIState.compositionList.forEachIndexed { index: Int, composition: CompositionItem ->
                item {
                    CompositionItem(index, composition, model)
                }
            }
            // The tile is hidden at zero compositions and at ten or more, so adding from here
            // stops at ten.
            if (multiUIState.compositionList.size in 1..9) {
                item {
                    Box(Modifier.offset(x = 2.dp)) {
                        // The clickable comes after both paddings, so only the 24dp centre of the
                        // 48dp bordered tile (48 minus 12dp on each side) reacts to taps.
                        Image(
                            modifier = Modifier
                                .padding(9.dp)
                                .size(48.dp)
                                .border(width = 1.5f.dp, color = whiteColor, shape = RoundedCornerShape(12.dp))
                                .padding(12.dp)
                                .noRippleClickable {
                                    if (!activity.isTakingPicture()) {
                                        model.addEmptyComposition()
                                    }
                                },
                            painter = painterResource(id = R.drawable.odin_check_camera_empty_icon),
                            contentDescription = null
                        )
                    }
                }
            }
            // Leaves 74dp after the last item so the row can scroll it clear of the end edge.
            item {
                Spacer(Modifier.width(74.dp))
            }
        }

    }
}

/**
 * Overlay on a composition cell while its photos upload or after an upload failed; any other
 * status draws nothing.
 */
@Composable
private fun BoxScope.CompositionStateView(model: CheckCameraViewModel, item: CompositionItem) {
    // The LiveData is remembered per bitmapList, so a changed list (photos added, removed or
    // reordered) asks for the status of the new set of uuids. observeAsState starts at null, which
    // matches neither branch, so nothing shows until the first value arrives.
    val listState by remember(item.bitmapList) { model.getUploadTaskStatus(item.bitmapList.map { it.uuid }) }.observeAsState()
    if (listState == CheckUploadTaskStatus.UPLOADING ||
        listState == CheckUploadTaskStatus.UPLOAD_FAILED
    ) {
        // Fills the same 66dp square as the cell, so the centred content lines up with the
        // thumbnail.
        Column(
            modifier = Modifier
                .size(COMPOSITION_ITEM_SIZE)
                .align(Alignment.Center),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            if (listState == CheckUploadTaskStatus.UPLOADING) {
                Box(
                    modifier = Modifier
                        .size(48.dp)
                        .background(Color(0xB3000000), RoundedCornerShape(12.dp)),
                    contentAlignment = Alignment.Center
                ) {
                    CompositionLoadingLottieLoader(item.selected)
                }
            }
            if (listState == CheckUploadTaskStatus.UPLOAD_FAILED) {
                Image(
                    painter = painterResource(id = R.drawable.odin_check_camera_imageupload_failed),
                    contentDescription = null,
                )
            }
        }
    }
}

/**
 * Expanded preview of the selected composition: a hint row with a close button, the composition's
 * label, and a long-press drag strip that rewrites the photo order in the view model.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun ImageReorderList(
    model: CheckCameraViewModel = viewModel(),
    modifier: Modifier = Modifier
) {
    val multiUIState by model.multiUIState.collectAsState()
    val state = rememberLazyListState()
    // On each move, a copy of previewBitmap has the item at from.index removed and reinserted at
    // to.index; moving 0 to 2 in [A,B,C,D] gives [B,C,A,D]. The row has no spacer items, so these
    // indices map one to one onto previewBitmap as long as it matches the shown bitmapList.
    val reorderableState = rememberReorderableLazyListState({ from: ItemPosition, to: ItemPosition ->
        val previewList = model.previewBitmap.toMutableList().apply {
            val item = this.removeAt(from.index)
            this.add(to.index, item)
        }
        model.onBitmapListChange(previewList)
    }, state)
    val coroutineScope = rememberCoroutineScope()
    // Reassigned on every recomposition, so the view model always holds a callback bound to the
    // current scope and list state. maxOf keeps the target at 0 for an empty list; with five
    // photos it scrolls to item 4.
    model.onAddImage = {
        coroutineScope.launch {
            state.scrollToItem(maxOf(model.previewBitmap.size - 1, 0))
        }
    }


    Column(
        modifier = modifier.background(Color(0xB3000000)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.padding(start = 16.dp, top = 6.dp, end = 10.dp, bottom = 0.dp)
        ) {
            Text(
                text = "长按可拖动顺序",
                modifier = Modifier.align(Alignment.CenterVertically),
                color = Color(0xCCFFFFFF),
                fontSize = 14.odinSp
            )
            Spacer(modifier = Modifier.weight(1f))
            Image(
                painter = painterResource(id = R.drawable.odin_check_camera_preview_closebtn),
                contentDescription = null,
                modifier = Modifier
                    .padding(6.dp)
                    .align(Alignment.CenterVertically)
                    .noRippleClickable {
                        model.closeMultiPreview()
                    })
        }
        // 作文名称
        Box(
            modifier = Modifier
                .padding(start = 16.dp, bottom = 16.dp)
        ) {
            Box(
                modifier = Modifier
                    .background(primaryColor, RoundedCornerShape(6.dp))
            ) {
                // Uses selectedIndex + 1, the same one-based numbering as the cell labels in the
                // composition strip.
                Text(
                    text = "作文${multiUIState.selectedIndex + 1}",
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(horizontal = 6.dp, vertical = 2.dp),
                    color = Color.White,
                    fontSize = 12.odinSp,
                    textAlign = TextAlign.Center
                )
            }
        }
        // The long-click handler only calls clickPhotoDrag; dragging comes from
        // detectReorderAfterLongPress. The row must use reorderableState.listState so that drag
        // positions match the visible items. The negative spacing makes neighbouring photos
        // overlap by 14dp.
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
                .reorderable(reorderableState)
                .detectReorderAfterLongPress(reorderableState),
            state = reorderableState.listState,
            horizontalArrangement = Arrangement.spacedBy((-14).dp)
        ) {
            // With no selected composition, the strip renders empty.
            val list = multiUIState.selectedComposition?.bitmapList ?: emptyList()
            // The keys must be the same uuids given to ReorderableItem, so a dragged photo keeps
            // its identity while the list is reordered.
            items(list.size, key = { list[it].uuid }) { index ->
                ReorderableItem(reorderableState, list[index].uuid) {
                    AsyncImage(
                        model = File(list[index].image),
                        contentDescription = null,
                        modifier = Modifier.size(COMPOSITION_ITEM_SIZE),
                        contentScale = ContentScale.Crop
                    )
                }
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
    }
}

/**
 * Public entry point that lays out the list area and the camera column with ConstraintLayout. It
 * holds the composition strip's LazyListState, so the strip's scroll position can be reported when
 * a picture is taken.
 */
@Composable
fun MultiControlBarLandScape(
    viewModel: CheckCameraViewModel,
    onTakePicture: () -> Unit,
    onClickCheck: () -> Unit,
    updateMultiCompositionOffset: (Int, Int) -> Unit
) {
    val multiUIState by viewModel.multiUIState.collectAsState()
    val state = rememberLazyListState()
    val screenWidth = ScreenDimenHelper.getScreenWidth(CoreDelegateHelper.application.instance)
    val coroutineScope = rememberCoroutineScope()
    ConstraintLayout(
        modifier = Modifier
            .fillMaxHeight()
            .then(
                if (!multiUIState.isPreviewExpend && multiUIState.compositionList.isEmpty()) {
                    Modifier.width(158.dp)
                } else {
                    Modifier.fillMaxWidth()
                }
            )
    ) {
        // listRef is attached only when one of the two lists is shown; cameraRef is always pinned
        // to the parent's end.
        val (listRef, cameraRef) = createRefs()
        // The expanded preview takes precedence over the composition strip. fillToConstraints
        // sizes either list to the exact space between the parent's start and the camera column.
        if (multiUIState.isPreviewExpend) {
            ImageReorderList(viewModel, Modifier.constrainAs(listRef) {
                start.linkTo(parent.start)
                end.linkTo(cameraRef.start)
                centerVerticallyTo(parent)
                width = Dimension.fillToConstraints
            })
        } else if (multiUIState.compositionList.isNotEmpty()) {
            CompositionList(viewModel, state, Modifier.constrainAs(listRef) {
                start.linkTo(parent.start)
                end.linkTo(cameraRef.start)
                centerVerticallyTo(parent)
                width = Dimension.fillToConstraints
            })
        }
        // 拍摄按钮
        Box(modifier = Modifier
            .constrainAs(cameraRef) {
                end.linkTo(parent.end)
                centerVerticallyTo(parent)
            }
            .fillMaxHeight()
            .width(158.dp)) {
            CameraButton {
                // The offset is reported before onTakePicture, so the receiver sees the strip's
                // scroll state at capture time. The first argument is the scroll offset minus half
                // the screen width (30px on a 2400px screen gives -1170), and the second is the
                // first visible lazy index, which counts the leading spacer; with no compositions
                // it reports 0, 0.
                coroutineScope.launch {
                    if (multiUIState.compositionList.isNotEmpty()) {
                        updateMultiCompositionOffset(
                            state.firstVisibleItemScrollOffset - screenWidth / 2,
                            state.firstVisibleItemIndex
                        )
                    } else {
                        updateMultiCompositionOffset(0, 0)
                    }
                    onTakePicture()
                }
            }
            // Only the first composition's photos are checked, so the check button appears once
            // that composition has at least one photo.
            if (multiUIState.compositionList.isNotEmpty() && multiUIState.compositionList.first().bitmapList.isNotEmpty()) {
                CheckButton(onClickCheck)
                LaunchedEffect(Unit) {
                }
            }
        }


    }

}

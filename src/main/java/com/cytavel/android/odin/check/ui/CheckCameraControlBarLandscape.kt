/*
 * Draws the camera control column for landscape mode and picks a single-capture or multi-capture
 * layout from the view model's check type. In single mode, a fixed 158dp column on the right
 * stacks a check button, the shutter and an album entry. When the preview is expanded, a
 * reorderable strip of captured images fills the space to its left. All of these read
 * `singleUIState` and `previewBitmap` from the shared `CheckCameraViewModel` and report changes
 * back through its methods. The strip hands the model an `onAddImage` callback that scrolls the
 * newest image into view.
 */
package com.cytavel.android.odin.check.ui

import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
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
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.cytavel.android.odin.check.R
import com.cytavel.android.odin.check.frog.CheckCameraFrog
import com.cytavel.android.odin.check.viewmodel.CheckCameraSingleUIState
import com.cytavel.android.odin.check.viewmodel.CheckCameraViewModel
import com.cytavel.android.odin.check.viewmodel.CheckType
import com.cytavel.android.solar.next.compose.ui.drawGradientBackground
import com.cytavel.android.solar.next.compose.ui.noRippleClickable
import com.cytavel.android.solar.next.compose.ui.primaryColor
import com.cytavel.android.solar.next.compose.ui.secondaryColor
import com.cytavel.android.solar.next.compose.ui.gradientAngle
import com.cytavel.android.solar.next.compose.ui.whiteColor
import org.burnoutcrew.reorderable.ReorderableItem
import org.burnoutcrew.reorderable.detectReorderAfterLongPress
import org.burnoutcrew.reorderable.reorderable
import org.burnoutcrew.reorderable.rememberReorderableLazyListState
import com.cytavel.android.solar.next.core.utils.dp2px
import com.cytavel.android.solar.next.webapp.share.ui.odinSp
import java.io.File
import kotlinx.coroutines.launch
import androidx.compose.foundation.ExperimentalFoundationApi

/**
 * Collects `uiState` so a change of check type recomposes and swaps the whole bar;
 * `updateMultiCompositionOffset` is only forwarded to the multi layout.
 */
@Composable
fun CheckCameraControlBarLandscape(
    viewModel: CheckCameraViewModel = viewModel(),
    onTakePicture: () -> Unit,
    onClickCheck: () -> Unit,
    updateMultiCompositionOffset: (Int, Int) -> Unit
) {
    val uiState by viewModel.uiState.collectAsState()
    // Every type other than SINGLE falls through to the multi layout.
    if (uiState.checkType == CheckType.SINGLE) {
        SingleControlBarLandScape(viewModel, onTakePicture, onClickCheck)
    } else {
        MultiControlBarLandScape(viewModel, onTakePicture, onClickCheck, updateMultiCompositionOffset)
    }

}


@Composable
fun SingleControlBarLandScape(
    viewModel: CheckCameraViewModel,
    onTakePicture: () -> Unit,
    onClickCheck: () -> Unit
) {
    val singleState by viewModel.singleUIState.collectAsState()
    // Collapsed, the layout is exactly as wide as the right-hand button column; expanded, it spans
    // the screen so the preview strip has room.
    val previewModifier =
        if (singleState.isPreviewExpend) {
            Modifier.fillMaxWidth()
        } else {
            Modifier.width(158.dp)
        }

    ConstraintLayout(Modifier.fillMaxHeight() then previewModifier) {
        val (preview, bottom) = createRefs()
        // The strip exists only while expanded, and its end is linked to the button column's
        // start, so `fillToConstraints` gives it exactly the width left of the 158dp column.
        if (singleState.isPreviewExpend) {
            ImageReorderList(
                viewModel,
                Modifier.constrainAs(preview) {
                    this.start.linkTo(parent.start)
                    this.end.linkTo(bottom.start)
                    this.bottom.linkTo(parent.bottom)
                    this.width = Dimension.fillToConstraints
                    this.height = Dimension.wrapContent
                })
        }

        // This 158dp width matches the collapsed width above, so collapsing leaves only this
        // column visible.
        Box(
            modifier = Modifier.constrainAs(bottom) {
                end.linkTo(parent.end)
                top.linkTo(parent.top)
                this.bottom.linkTo(parent.bottom)
            }.fillMaxHeight().width(158.dp)

        ) {
            // The check button and its one-time event appear only after at least one picture
            // exists.
            if (singleState.bitmapList.isNotEmpty()) {
                CheckButton(onClick = onClickCheck)
                // This fires once each time this branch enters composition, not on every
                // recomposition while the list is not empty.
                LaunchedEffect(Unit) {
                    CheckCameraFrog().eventGotoCorrect()
                }
            }
            // The Box stacks its children by alignment, so the check button, shutter and album
            // entry sit at top, centre and bottom of the end edge.
            CameraButton(singleState, onTakePicture)

            AlbumImage(viewModel)
        }

    }
}

@Composable
private fun BoxScope.CheckButton(onClick: () -> Unit) {
    // The click modifier comes before the outer padding, so the transparent margin is also
    // tappable; the clip precedes the gradient so the gradient takes the rounded shape, and the
    // inner padding sizes the pill around the text.
    Text(
        modifier = Modifier.align(Alignment.TopEnd).noRippleClickable(onClick).padding(top = 32.dp, end = 16.dp)
            .clip(RoundedCornerShape(18.dp))
            .drawGradientBackground(listOf(primaryColor, secondaryColor), gradientAngle)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        text = "去批改",
        color = whiteColor,
        fontSize = 16.odinSp
    )
}

@Composable
private fun BoxScope.CameraButton(
    state: CheckCameraSingleUIState,
    onTakePicture: () -> Unit,
) {
    Image(
        painterResource(R.drawable.odin_check_camera_button), null,
        modifier = Modifier.align(Alignment.CenterEnd).padding(end = 23.dp)
            .noRippleClickable {
                onTakePicture()
            }
    )
}


@Composable
private fun BoxScope.AlbumImage(model: CheckCameraViewModel) {
    // This cast requires the composable to be hosted in a `FragmentActivity`, otherwise it throws
    // `ClassCastException`.
    val context = LocalContext.current as FragmentActivity
    val singleState by model.singleUIState.collectAsState()
    // With no pictures, the slot opens the album through `toAlbumWithCheckPermission`; once
    // pictures exist, it becomes a thumbnail that opens the preview.
    if (singleState.bitmapList.isEmpty()) {
        Box(Modifier.align(Alignment.BottomEnd).padding(end = 21.dp)) {
            // The 52dp spacer fixes the slot size so the 40dp icon, centred inside it, lines up
            // with the thumbnail variant below.
            Spacer(modifier = Modifier.size(52.dp))
            Image(
                painterResource(R.drawable.odin_check_camera_album),
                modifier = Modifier.align(Alignment.Center).size(40.dp).noRippleClickable {
                    toAlbumWithCheckPermission(context, model)
                    CheckCameraFrog().clickPhotoAlbum()
                },
                contentDescription =
                    null,
                contentScale = ContentScale.Fit
            )
        }
    } else {
        Box(Modifier.align(Alignment.BottomEnd).padding(end = 16.dp).noRippleClickable {
            //打开预览相册
            model.onPreviewIconClick()
        }) {
            Spacer(modifier = Modifier.size(52.dp))
            // `first()` cannot throw here because this branch runs only for a non-empty list; the
            // first entry's `image` path is loaded as a file.
            AsyncImage(
                ImageRequest.Builder(LocalContext.current).data(File(singleState.bitmapList.first().image)).build(),
                modifier = Modifier.size(40.dp).align(Alignment.Center).clip(RoundedCornerShape(8.dp)),
                contentDescription =
                    null,
                contentScale = ContentScale.Crop
            )
            // The 18dp circle and the count text share the top-end corner, so the number sits on
            // the badge; the 2dp top padding nudges the text down inside the circle.
            Box(modifier = Modifier.align(Alignment.TopEnd).size(18.dp).background(primaryColor, CircleShape))
            Text(
                modifier = Modifier.padding(top = 2.dp).align(Alignment.TopEnd).size(18.dp),
                text = "${singleState.bitmapList.size}",
                color = whiteColor,
                textAlign = TextAlign.Center,
                fontSize = 12.odinSp
            )
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun ImageReorderList(model: CheckCameraViewModel = viewModel(), modifier: Modifier = Modifier) {
    val state = rememberLazyListState()
    // The move works on a copy and passes a new list to `onBitmapListChange`. For example, [A,B,C]
    // moved from 0 to 2 removes A to give [B,C], then inserts at 2 to give [B,C,A].
    val reorderableLazyListState = rememberReorderableLazyListState(
        onMove = { from, to ->
            // 更新我们的列表状态
            val mutableList = model.previewBitmap.toMutableList()
            val item = mutableList.removeAt(from.index)
            mutableList.add(to.index, item)
            model.onBitmapListChange(mutableList)
        },
        listState = state
    )
    val coroutineScope = rememberCoroutineScope()

    // The callback is remembered against scope, model and list state, so the same lambda is reused
    // across recompositions unless one of them changes.
    val onAddImage: () -> Unit =
        remember(coroutineScope, model, state) {
            {
                coroutineScope.launch {
                    // Scroll so that the newest image is fully visible
                    val end = (model.previewBitmap.size * 114 + 12).dp2px - state.firstVisibleItemScrollOffset
                    if (end > screenWidth) {
                        state.animateScrollBy((end - screenWidth).toFloat(), tween(300))
                    }
                }
            }
        }

    // The assignment runs on every composition, so the model always holds the callback bound to
    // the current scope and list state.
    model.onAddImage = onAddImage
    Column(modifier.fillMaxWidth().background(Color(0xB3000000)), verticalArrangement = Arrangement.Top) {
        Text(
            text = "长按可拖动顺序",
            modifier = Modifier.padding(start = 16.dp, top = 20.dp, bottom = 16.dp),
            color = Color(0xCCFFFFFF),
            fontSize = 14.odinSp
        )
        // The -14dp spacing makes neighbouring thumbnails overlap. A long press both reports
        // `clickPhotoDrag` and starts a drag through `detectReorderAfterLongPress`, and the empty
        // `onClick` leaves plain taps doing nothing.
        LazyRow(
            modifier = Modifier.fillMaxWidth()
                .combinedClickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = {
                        // no-op
                    },
                    onLongClick = {
                        CheckCameraFrog().clickPhotoDrag()
                    })
                .reorderable(reorderableLazyListState)
                .detectReorderAfterLongPress(reorderableLazyListState)
            ,
            state = reorderableLazyListState.listState,
            horizontalArrangement = Arrangement.spacedBy((-14).dp),
        ) {
            // Keys must be unique, and the same `uuid` is given to `ReorderableItem`, so each item
            // is followed across moves rather than by position.
            items(
                model.previewBitmap,
                key = { it.uuid },
            ) { item ->
                ReorderableItem(reorderableLazyListState, key = item.uuid) {
                    // `it` is the flag `ReorderableItem` supplies for the item currently being
                    // dragged.
                    ImageReorderItem(item, model, isSelected = it)
                }
            }
        }
        // A fixed gap below the strip, inside the translucent background.
        Spacer(modifier = Modifier.height(16.dp))
    }
}

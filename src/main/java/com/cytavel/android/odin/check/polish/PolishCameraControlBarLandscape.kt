/*
 * Builds the landscape camera control strip for the polish flow: a 158dp column holding the
 * shutter button, the album or preview thumbnail, and a submit button once photos exist. When the
 * preview is expanded, a reorderable row of taken photos is also laid out to the left of that
 * column. All state comes from PolishCameraViewModel: uiState decides which pieces show,
 * previewBitmap feeds the reorder row, and per-photo upload LiveData drives the overlay on each
 * card. User actions go back to the view model as calls for delete, reorder, retry and preview
 * toggle, or through the album path, which checks storage permission, opens the picker and gates
 * the pick on login.
 */
package com.cytavel.android.odin.check.polish

import android.Manifest
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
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
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.vallenix.permission.android.leo.permission.PermissionHelper
import com.cytavel.android.odin.check.R
import com.cytavel.android.odin.check.data.isForceLogin
import com.cytavel.android.odin.check.frog.CheckCameraFrog
import com.cytavel.android.odin.check.frog.PolishCameraFrog
import com.cytavel.android.odin.check.logic.CheckUploadTaskStatus
import com.cytavel.android.odin.check.ui.LoadingLottieLoader
import com.cytavel.android.odin.check.ui.ImageCardHeight as imageCardHeight
import com.cytavel.android.odin.check.ui.ImageCardWidth as imageCardWidth
import com.cytavel.android.odin.check.ui.onStorageDisabled
import com.cytavel.android.odin.check.ui.toCheckPicturePicker
import com.cytavel.android.odin.check.viewmodel.CheckPreviewItem
import com.cytavel.android.solar.next.compose.ui.drawGradientBackground as gradientBackground
import com.cytavel.android.solar.next.compose.ui.noRippleClickable as onClick
import com.cytavel.android.solar.next.compose.ui.primaryColor
import com.cytavel.android.solar.next.compose.ui.gradientAngle as primaryGradientStyle
import com.cytavel.android.solar.next.compose.ui.secondaryColor
import com.cytavel.android.solar.next.compose.ui.whiteColor
import org.burnoutcrew.reorderable.detectReorderAfterLongPress
import org.burnoutcrew.reorderable.rememberReorderableLazyListState
import org.burnoutcrew.reorderable.reorderable
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.utils.NeverRemindEvent
import com.cytavel.android.solar.next.webapp.share.ui.getOdinSp
import java.io.File
import kotlinx.coroutines.launch

/**
 * Shows the album icon while bitmapList is empty; once it has entries, it shows the first entry's
 * file as a thumbnail with a count badge, and a tap calls onPreviewIconClick instead of opening
 * the album. In both branches a 52dp spacer sets the box size, so the 40dp image can centre inside
 * it and the 18dp badge can sit in its top-end corner.
 */
@Composable
internal fun AlbumImage(
    scope: BoxScope,
    model: PolishCameraViewModel
) {
    // The cast throws ClassCastException if this is composed outside a FragmentActivity; the
    // permission and picker calls below need that type.
    val context = LocalContext.current as FragmentActivity
    val uiState by model.uiState.collectAsState()
    if (uiState.bitmapList.isEmpty()) {
        // align is a BoxScope extension, so the caller's scope is borrowed to pin this box to the
        // bottom-end of the caller's column.
        Box(modifier = with(scope) { Modifier.align(Alignment.BottomEnd) }.padding(end = 21.dp)) {
            Spacer(modifier = Modifier.size(52.dp))
            Image(
                painter = painterResource(id = R.drawable.odin_check_camera_album),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(40.dp)
                    .onClick {
                        toAlbumWithCheckPermission(context, model)
                    },
                contentScale = ContentScale.Fit
            )
        }
    } else {
        Box(
            modifier = with(scope) { Modifier.align(Alignment.BottomEnd) }
                .padding(end = 16.dp)
                .onClick {
                    model.onPreviewIconClick()
                }
        ) {
            Spacer(modifier = Modifier.size(52.dp))
            // first() cannot throw here, because this branch runs only when bitmapList is
            // non-empty.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(File(uiState.bitmapList.first().image))
                    .build(),
                contentDescription = null, modifier = Modifier
                    .size(40.dp)
                    .align(Alignment.Center)
                    .clip(RoundedCornerShape(8.dp)),
                contentScale = ContentScale.Crop
            )
            // The coloured circle is drawn first so that the count text below paints on top of it
            // at the same 18dp top-end spot.
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .size(18.dp)
                    .background(primaryColor, shape = CircleShape)
            )
            // The text is the list size, so three photos show "3"; the 2dp top padding nudges the
            // digits down within the circle.
            Text(
                modifier = Modifier
                    .padding(top = 2.dp)
                    .align(Alignment.TopEnd)
                    .size(18.dp),
                text = uiState.bitmapList.size.toString(),
                color = whiteColor,
                fontSize = getOdinSp(12),
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Places the shutter image at the vertical centre of the column's end edge, 23dp in, and forwards
 * taps to onTakePicture.
 */
@Composable
internal fun CameraButton(
    scope: BoxScope,
    uiState: PolishCameraUIState,
    onTakePicture: () -> Unit
) {
    Image(
        painter = painterResource(id = R.drawable.odin_check_camera_button),
        contentDescription = null,
        modifier = with(scope) { Modifier.align(Alignment.CenterEnd) }
            .padding(end = 23.dp)
            .onClick {
                onTakePicture()
            },
    )
}

@Composable
private fun CheckButton(scope: BoxScope, onClickCheck: () -> Unit) {
    // onClick comes before the outer padding and the clip, so the tap area also covers the 32dp
    // top and 16dp end margins, not just the gradient pill.
    Text(
        text = "去润色", modifier = with(scope) { Modifier.align(Alignment.TopEnd) }
            .onClick(onClickCheck)
            .padding(top = 32.dp, end = 16.dp)
            .clip(RoundedCornerShape(18.dp))
            .gradientBackground(listOf(primaryColor, secondaryColor), primaryGradientStyle)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        color = whiteColor,
        fontSize = getOdinSp(16),
    )
}

/**
 * Each card reserves its full size with a spacer, so the row layout does not shift while the image
 * inside shrinks during a drag.
 */
@Composable
fun ImageReorderItem(
    item: CheckPreviewItem,
    model: PolishCameraViewModel,
    modifier: Modifier = Modifier,
    isDragging: Boolean = false
) {
    // When dragging, this animates to 2dp, and the image loses 2dp of width and about 2.82dp of
    // height (1.41 × 2), so the card appears to lift.
    val elevation = animateDpAsState(if (isDragging) 2.dp else 0.dp, label = "")
    Box(modifier = modifier.padding(horizontal = 12.dp)) {
        Spacer(
            modifier = Modifier.size(
                imageCardWidth.dp,
                imageCardHeight.dp
            )
        )
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(File(item.image))
                .build(),
            contentDescription = null,
            modifier = Modifier
                .size(
                    imageCardWidth.dp - elevation.value,
                    imageCardHeight.dp - elevation.value * 1.41f
                )
                .clip(RoundedCornerShape(12.dp))
                .align(Alignment.Center),
            contentScale = ContentScale.Crop
        )
        // Draws the upload-state overlay for this card, keyed by the same uuid the view model
        // tracks uploads with.
        ImageStateView(model, item.uuid)
        Image(
            painter = painterResource(id = R.drawable.odin_check_camera_preview_deletebtn),
            contentDescription = null,
            modifier = Modifier.padding(6.dp).align(Alignment.TopEnd).onClick {
                // Removes the item through the view model; the row then recomposes from
                // previewBitmap without it.
                model.deleteCameraBitmap(item)
                PolishCameraFrog().clickPhotoDelete()
            })

    }
}

/**
 * Hosts the drag-to-reorder row of preview cards over a translucent background. The move callback
 * copies previewBitmap, moves one item and hands the whole new list to onBitmapListChange; it does
 * not mutate the view model's list in place.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun ImageReorderList(model: PolishCameraViewModel = viewModel(), modifier: Modifier = Modifier) {
    val lazyListState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()
    val reorderableLazyListState =
        rememberReorderableLazyListState(
            { from, to ->
                val list = model.previewBitmap.toMutableList()
                // Example: with [A, B, C], a move from 0 to 2 removes A to give [B, C], then
                // inserts it at 2, giving [B, C, A].
                val removedItem = list.removeAt(from.index)
                list.add(to.index, removedItem)
                model.onBitmapListChange(list)
            },
            lazyListState
        )

    // The view model calls this hook after adding an image, and the scroll runs on this
    // composition's coroutine scope. The lambda is reassigned on every recomposition, so it always
    // uses the current list state.
    model.onAddImage = {
        coroutineScope.launch {
            lazyListState.scrollToLatestPreview(model)
        }
    }

    // fillMaxWidth lets the constraint layout's fillToConstraints width decide the actual span of
    // the row.
    Column(modifier = modifier.fillMaxWidth().background(Color(0xB3000000))) {
        Text(
            text = "长按可拖动顺序",
            color = Color(0xCCFFFFFF),
            fontSize = getOdinSp(14),
            modifier = Modifier.padding(start = 16.dp, top = 20.dp, bottom = 16.dp)
        )
        // The long click only logs the drag event. The reorder gesture itself comes from
        // detectReorderAfterLongPress.
        LazyRow(
            state = reorderableLazyListState.listState,
            horizontalArrangement = Arrangement.spacedBy((-14).dp),
            modifier = Modifier
                .fillMaxWidth()
                .combinedClickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onLongClick = {
                        PolishCameraFrog().clickPhotoDrag()
                    },
                    onClick = {}
                )
                .reorderable(reorderableLazyListState)
                .detectReorderAfterLongPress(reorderableLazyListState)
        ) {
            // Keys must be unique within a LazyRow, and a repeated uuid makes Compose throw.
            // Stable uuid keys also let the reorder state follow an item as it moves. Each card
            // has 12dp of padding on each side, and the −14dp spacing offsets that, so visible
            // cards sit 12 + 12 − 14 = 10dp apart.
            items(model.previewBitmap, key = { item -> item.uuid }) { item ->
                ImageReorderItem(item, model)
            }
        }
        // Leaves 16dp of the translucent background below the cards.
        Spacer(modifier = Modifier.height(16.dp))
    }
}

/**
 * Overlays a card with a translucent panel only while its upload is in progress or has failed. A
 * null status, before the LiveData emits, and any other status draw nothing, leaving the plain
 * image visible.
 */
@Composable
internal fun ImageStateView(
    model: PolishCameraViewModel,
    uuid: String
) {
    // observeAsState with no initial value starts as null until the LiveData from
    // getUploadTaskStatus delivers a status.
    val uploadStatus by model.getUploadTaskStatus(uuid).observeAsState();
    if (uploadStatus == CheckUploadTaskStatus.UPLOADING || uploadStatus == CheckUploadTaskStatus.UPLOAD_FAILED) {
        Column(
            modifier = Modifier
                .size(
                    imageCardWidth.dp,
                    imageCardHeight.dp
                )
                .background(Color(0xB3000000), RoundedCornerShape(12.dp))
                .onClick {
                    // Taps during an upload are consumed but ignored; only a failed card restarts
                    // its upload task.
                    if (uploadStatus == CheckUploadTaskStatus.UPLOAD_FAILED) {
                        model.reloadUploadTask(uuid)
                    }
                },
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            if (uploadStatus == CheckUploadTaskStatus.UPLOADING) {
                LoadingLottieLoader()
                Text(
                    text = "上传中...",
                    color = Color(0xFFFFFFFF),
                    fontSize = getOdinSp(10),
                    modifier = Modifier.padding(top = 2.dp)
                )
            }
            // The failed state shows a retry icon and text instead of the loader; both branches
            // cannot be true at once.
            if (uploadStatus == CheckUploadTaskStatus.UPLOAD_FAILED) {
                Image(
                    painter = painterResource(id = R.drawable.odin_check_camera_retryupload_icon),
                    contentDescription = null
                )
                Text(
                    color = Color(0xFFFFFFFF),
                    fontSize = getOdinSp(10),
                    text = "上传失败，点击重试",
                    modifier = Modifier.padding(bottom = 2.dp)
                )
            }

        }
    }
}

/**
 * Lays out the control bar as a ConstraintLayout. It is 158dp wide when collapsed and full width
 * when the preview is expanded, and the 158dp button column stays pinned to the end edge either
 * way.
 */
@Composable
fun PolishCameraControlBarLandscape(
    viewModel: PolishCameraViewModel,
    onTakePicture: () -> Unit,
    onClickCheck: () -> Unit
) {
    val cameraControlState by viewModel.uiState.collectAsState()
    ConstraintLayout(
        modifier = Modifier
            .fillMaxHeight()
            .run {
                if (cameraControlState.isPreviewExpend) {
                    this.fillMaxWidth()
                } else {
                    this.width(158.dp)
                }
            }
    ) {
        // Destructuring createRefs yields two references: one for the preview row and one for the
        // button column.
        val (displayRef: ConstrainedLayoutReference, listRef: ConstrainedLayoutReference) = createRefs()
        if (cameraControlState.isPreviewExpend) {
            // The row spans from the parent start to the column's start and sits on the bottom
            // edge; fillToConstraints makes its width exactly that gap.
            ImageReorderList(
                viewModel,
                Modifier.constrainAs(displayRef) {
                    start.linkTo(parent.start)
                    end.linkTo(listRef.start)
                    bottom.linkTo(parent.bottom)
                    width = Dimension.fillToConstraints
                }
            )
        }
        Box(
            modifier = Modifier
                .constrainAs(listRef) {
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }
                .fillMaxHeight()
                .width(158.dp)
        ) {
            // The event fires once each time the button appears, not on every recomposition.
            if (!cameraControlState.bitmapList.isEmpty()) {
                CheckButton(this, onClickCheck)
                LaunchedEffect(Unit) {
                    CheckCameraFrog().eventGotoCorrect()
                }
            }
            // Because these composables share one Box, the submit button sits top-end, the shutter
            // centre-end and the album control bottom-end.
            CameraButton(this, cameraControlState, onTakePicture)
            AlbumImage(this, viewModel)
        }
    }
}

/**
 * Opens the picture picker and, on a result, applies the picked list according to login state. A
 * logged-in user goes straight through, forced login defers the pick until the login callback, and
 * otherwise the user is asked to log in once.
 */
internal fun toAlbum(context: FragmentActivity, viewModel: PolishCameraViewModel) {
    toCheckPicturePicker(context, {}, {
        if (CoreDelegateHelper.userManager.isLogin()) {
            viewModel.afterPicturePick(context, it)
            PolishCameraFrog().clickGotoPolish("1", it.size.toString())
        } else if (isForceLogin) {
            CoreDelegateHelper.userManager.toLogin(context, mapOf("loginTitle" to "登录完成写作")) {
                viewModel.afterPicturePick(context, it)
                PolishCameraFrog().clickGotoPolish("1", it.size.toString())
            }
        } else if (!viewModel.hasHintLoginInAlbum) {
            // Ask for login only once; later picks go on without it
            viewModel.hasHintLoginInAlbum = true
            // No callback is passed, so the images picked this time are not handed to the view
            // model; the user has to pick again.
            CoreDelegateHelper.userManager.toLogin(context, mapOf("loginTitle" to "登录完成写作"))
        } else {
            // Reached only after the one-time prompt has been shown without forced login, so picks
            // proceed without a logged-in user.
            viewModel.afterPicturePick(context, it)
            PolishCameraFrog().clickGotoPolish("1", it.size.toString())
        }
    }, "去润色")
}

/**
 * Opens the album once storage access is in place, and requests it first when it is missing.
 * Granting the request continues into toAlbum; denial and the never-remind case both show the
 * storage-disabled notice.
 */
internal fun toAlbumWithCheckPermission(context: FragmentActivity, viewModel: PolishCameraViewModel) {
    PolishCameraFrog().clickPhotoAlbum()
    // Either permission is enough: READ_MEDIA_IMAGES is the image-read permission on newer Android
    // releases, and READ_EXTERNAL_STORAGE covers older ones, so checking both handles either kind
    // of device.
    val albumPermission =
        CoreDelegateHelper.easyPermission(51000002).hasPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                || CoreDelegateHelper.easyPermission(51000002).hasPermissions(context, Manifest.permission.READ_MEDIA_IMAGES)
    if (!albumPermission) {
        PolishCameraFrog().eventAlbumPermissions()
        CoreDelegateHelper.easyPermission(51000002).createPermissionHelper(
            context,
            albumPermissions,
            null,
            object : NeverRemindEvent {
                override fun onNeverRemind(permissionRequest: PermissionHelper.PermissionRequest) {
                    onStorageDisabled(context, "作文拍照润色")
                }
            }
        ).requestPermissions({
            toAlbum(context, viewModel)
        }) { onStorageDisabled(context, "作文拍照润色") }
    } else {
        toAlbum(context, viewModel)
    }
}

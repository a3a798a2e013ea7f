/*
 * Draws the bottom control bar of a camera screen in Compose: an album picker or thumbnail, a
 * shutter button, a submit button, an optional pager of example images and an optional
 * drag-to-reorder strip of captured images with per-image upload status. Each composable reads the
 * view model's uiState flow and recomposes when it emits. User actions go back to the view model
 * through calls such as onPreviewIconClick, closeExample, onBitmapListChange, deleteCameraBitmap
 * and reloadUploadTask, and the state they update redraws the bar. Per-image upload status comes
 * from a separate LiveData looked up by uuid. Card and page sizes are worked out once from the
 * screen width and shared with other code through the getter functions.
 */
package com.cytavel.android.odin.business.check.ui

import android.Manifest
import android.os.Build
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewmodel.compose.viewModel
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.cytavel.android.odin.OdinApplication
import com.cytavel.android.odin.R
import com.cytavel.android.odin.business.check.frog.CheckCameraFrog
import com.cytavel.android.odin.business.check.logic.CheckUploadTaskStatus
import com.cytavel.android.odin.business.check.viewmodel.CheckCameraControlBarUIState
import com.cytavel.android.odin.business.check.viewmodel.CheckCameraViewModel
import com.cytavel.android.odin.business.check.viewmodel.CheckPreviewItem
import com.cytavel.android.odin.core.utils.px2dp
import com.cytavel.android.odin.utils.NeverRemindInterceptor
import com.cytavel.android.odin.utils.OdinEasyPermission
import com.bramenia.android.vgo.webapp.util.ScreenDimenHelper
import kotlin.math.absoluteValue
import org.burnoutcrew.reorderable.ReorderableItem
import org.burnoutcrew.reorderable.detectReorderAfterLongPress
import org.burnoutcrew.reorderable.reorderable
import org.burnoutcrew.reorderable.rememberReorderableLazyListState

/**
 * Computed once, when the file's top-level properties are first initialized, from the screen width
 * in dp. The 64 matches the pager's 32dp content padding on each side, so a centered page fills
 * the gap exactly. For example, a 360dp screen gives 296.
 */
private val exampleImagePageWidth = ScreenDimenHelper.getScreenWidth(OdinApplication.instance).px2dp - 64

/**
 * Kept as a Float. With a 296dp width this gives 458.8.
 */
private val exampleImagePageHeight = exampleImagePageWidth * 1.55f

/**
 * Fits three cards across the screen. Because px2dp yields an Int here, the division truncates.
 * For example, on a 360dp screen (360 - 16) / 3 = 114, and minus 16 for each card's start padding
 * gives 98.
 */
private val imageCardWidth = (ScreenDimenHelper.getScreenWidth(OdinApplication.instance).px2dp - 16) / 3 - 16

/**
 * A 1.41 height-to-width ratio. A 98dp card is about 138.18dp tall, and ImageReorderItem keeps
 * this ratio when it shrinks the image.
 */
private val imageCardHeight = imageCardWidth * 1.41f

/**
 * Stacks, from top to bottom, the reorder strip (only while the preview is expanded), the example
 * caption and pager (only while the example is shown), and a fixed 158dp row holding the album
 * image, shutter, submit button and hint. Each child sits at its own corner or center of the row's
 * Box.
 */
@Composable
fun CheckCameraControlBar(
    viewModel: CheckCameraViewModel = viewModel(),
    onTakePicture: () -> Unit,
    onClickCheck: () -> Unit,
) {
    // Delegated state, so each new emission of uiState recomposes this function.
    val uiState by viewModel.uiState.collectAsState()

    Column(
        verticalArrangement = Arrangement.Top
    ) {
        if (uiState.isPreviewExpend) {
            ImageReorderList(viewModel)
        }

        if (uiState.isExampleShow) {
            Text(
                text = "请拍摄清晰、完整作文",
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(bottom = 16.dp),
                color = Color.White,
                fontSize = 18.sp,
            )

            ExamplePager(viewModel)
        }


        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .height(158.dp)
        ) {
            AlbumImage(this, viewModel)

            CameraButton(this, uiState, onTakePicture)

            // The submit button appears as soon as one picture exists or while the example is
            // showing, so it can be tapped with no picture taken yet.
            if (uiState.bitmapSize > 0 || uiState.isExampleShow) {
                CheckButton(this, onClickCheck)
                // This fires once each time the button appears, not on every recomposition.
                LaunchedEffect(Unit) {
                    CheckCameraFrog().eventGotoCorrect()
                }
            }

            CheckHint(this, viewModel)
        }
    }
}

@Composable
private fun AlbumImage(scope: BoxScope, model: CheckCameraViewModel) {
    // The cast throws ClassCastException unless the hosting context is a FragmentActivity. The
    // permission helper and the picture picker both need that type.
    val ctx = LocalContext.current as FragmentActivity
    val uiState by model.uiState.collectAsState()

    // With no pictures, the album icon is shown. It is dimmed to half alpha and its taps are
    // ignored while the example is open. Once pictures exist, the icon is replaced by a thumbnail
    // of the first one with a count badge.
    if (uiState.bitmapSize == 0) {
        Box(
            modifier = with(scope) { Modifier.align(Alignment.CenterStart) }
                .graphicsLayer { if (uiState.isExampleShow) alpha = 0.5f else alpha = 1f }
        ) {
            // The 52dp spacer fixes the box size around the centered 40dp icon. That leaves the
            // corner margin where the count badge sits in the other branch.
            Spacer(modifier = Modifier.size(52.dp))
            Image(
                painter = painterResource(id = R.drawable.checkcamera_album),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(40.dp)
                    .clickable {
                        if (!uiState.isExampleShow) {
                            // Opening the album and logging the tap both happen only when the
                            // example is not shown.
                            toAlbumWithCheckPermission(ctx, model)
                            CheckCameraFrog().clickPhotoAlbum()
                        }
                    },
                contentScale = ContentScale.Fit,
            )
        }
    } else {
        Box(
            modifier = with(scope) { Modifier.align(Alignment.CenterStart) }
                .clickable {
                    // Hands the expand or collapse decision for the reorder strip to the view
                    // model. The result comes back through uiState.isPreviewExpend.
                    model.onPreviewIconClick()
                }
        ) {
            Spacer(modifier = Modifier.size(52.dp))
            Image(
                bitmap = uiState.bitmapList.first().bitmap.asImageBitmap(),
                contentDescription = null,
                modifier = Modifier
                    .size(40.dp)
                    .align(Alignment.Center)
                    .clip(RoundedCornerShape(8.dp)),
                contentScale = ContentScale.Crop,
            )
            Text(
                text = uiState.bitmapSize.toString(),
                modifier = Modifier.align(Alignment.TopEnd)
                    .size(18.dp)
                    .background(Color(0xFFB2B2B2), CircleShape)
                ,
                color = Color.White,
                fontSize = 12.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Takes the state as a parameter rather than collecting it. The click lambda and alpha are set
 * from the snapshot passed in on each recomposition.
 */
@Composable
private fun CameraButton(
    scope: BoxScope,
    uiState: CheckCameraControlBarUIState,
    onTakePicture: () -> Unit,
) {
    Image(
        painter = painterResource(id = R.drawable.checkcamera_button),
        contentDescription = null,
        modifier = with(scope) { Modifier.align(Alignment.Center) }
            .clickable {
                if (!uiState.isExampleShow) {
                    onTakePicture()
                }
            }
            .graphicsLayer { if (uiState.isExampleShow) alpha = 0.5f else alpha = 1f }
    )
}

@Composable
private fun CheckButton(
    scope: BoxScope,
    onClickCheck: () -> Unit,
) {
    // Modifier order matters here. clickable comes before the outer end padding, so the touch area
    // includes that 16dp margin. The clip and background apply only inside it, and the last
    // padding spaces the text within the rounded pill.
    Text(
        text = "去批改",
        modifier = with(scope) { Modifier.align(Alignment.CenterEnd) }
            .clickable(onClick = onClickCheck)
            .padding(end = 16.dp)
            .clip(RoundedCornerShape(18.dp))
            .background(Color(0xFF5A5AFF))
            .padding(horizontal = 16.dp, vertical = 8.dp),
        color = Color(0xFFFFFFFF),
        fontSize = 16.sp
    )
}

@Composable
private fun CheckHint(scope: BoxScope, viewModel: CheckCameraViewModel) {
    val uiState by viewModel.uiState.collectAsState()

    // A static label that dims with the rest of the bar while the example pager covers the screen.
    Text(
        text = "作文批改",
        modifier = with(scope) { Modifier.align(Alignment.TopCenter) }
            .padding(top = 12.dp)
            .graphicsLayer { if (uiState.isExampleShow) alpha = 0.5f else alpha = 1f },
        color = Color.White,
        fontSize = 14.sp
    )
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun ExamplePager(viewModel: CheckCameraViewModel) {
    // The page count is read through a lambda, so the pager picks up the current size of
    // exampleImageList when it asks.
    val pagerState = rememberPagerState(pageCount = { viewModel.exampleImageList.size })

    HorizontalPager(
        state = pagerState,
        contentPadding = PaddingValues(horizontal = 32.dp),
        pageSize = PageSize.Fixed(exampleImagePageWidth.dp)
    ) { index ->
        Box(
            modifier = Modifier
                .width(exampleImagePageWidth.dp)
                .height(exampleImagePageHeight.dp)
                .graphicsLayer {
                    // Fade pages as they move away from the current one
                    val pageOffset = ((pagerState.currentPage - index) + pagerState.currentPageOffsetFraction).absoluteValue
                    // Alpha falls from 1 at the current page to a floor of 0.5. For example, with
                    // currentPage 1, index 2 and offset fraction 0.3, pageOffset is |(1 - 2) +
                    // 0.3| = 0.7, so alpha is 1 - 0.35 = 0.65. Any page a full page or more away
                    // stays at 0.5.
                    alpha = 1f - pageOffset.coerceIn(0f, 1f) * 0.5f
                }
        ) {
            Image(
                painter = painterResource(id = viewModel.exampleImageList[index]),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(20.dp)),
                contentScale = ContentScale.FillWidth,
            )
            Image(
                painter = painterResource(R.drawable.checkcamera_exampleclose_btn),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(12.dp)
                    .clickable {
                        // The close button sits on every page, and any of them hides the whole
                        // example through the view model.
                        viewModel.closeExample()
                    }
            )
        }
    }
}

@Composable
private fun ImageStateView(viewModel: CheckCameraViewModel, uuid: String) {
    // observeAsState starts as null until the LiveData has a value. Null and any other status fall
    // outside both checks below, so no overlay is drawn.
    val status by viewModel.getUploadTaskStatus(uuid).observeAsState()

    // The overlay is sized exactly like an image card so it covers the picture beneath it in
    // ImageReorderItem.
    if (status == CheckUploadTaskStatus.UPLOADING || status == CheckUploadTaskStatus.UPLOAD_FAILED) {
        Column(
            modifier = Modifier.size(imageCardWidth.dp, imageCardHeight.dp)
                .background(Color(0xB3000000), RoundedCornerShape(12.dp))
                .clickable {
                    // The whole overlay is clickable, but only a failed upload is restarted. Taps
                    // while uploading do nothing.
                    if (status == CheckUploadTaskStatus.UPLOAD_FAILED) {
                        viewModel.reloadUploadTask(uuid)
                    }
                },
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            if (status == CheckUploadTaskStatus.UPLOADING) {
                LoadingLottieLoader()
                Text(
                    text = "上传中...",
                    color = Color.White,
                    fontSize = 10.sp,
                    modifier = Modifier.padding(top = 2.dp)
                )
            }

            if (status == CheckUploadTaskStatus.UPLOAD_FAILED) {
                Image(
                    painter = painterResource(R.drawable.checkcamera_retryupload_icon),
                    contentDescription = null,
                )
                Text(
                    text = "上传失败，点击重试",
                    color = Color.White,
                    fontSize = 10.sp,
                    modifier = Modifier.padding(bottom = 2.dp)
                )
            }
        }
    }
}

@Composable
fun LoadingLottieLoader() {
    // The composition is null until the raw resource loads, so the animation only starts once it
    // is ready.
    val composition by rememberLottieComposition(
        spec = LottieCompositionSpec.RawRes(R.raw.common_loading)
    )
    LottieAnimation(
        composition = composition,
        modifier = Modifier.size(20.dp),
        iterations = Int.MAX_VALUE
    )
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ImageReorderList(viewModel: CheckCameraViewModel = viewModel()) {
    val uiState by viewModel.uiState.collectAsState()

    // onMove rebuilds the order from a copy and hands the whole list to the view model rather than
    // mutating state in place. For example, [A, B, C] moved from 0 to 2 removes A to give [B, C],
    // then inserts it at 2 to give [B, C, A].
    val state = rememberReorderableLazyListState(onMove = { from, to ->
        val list = uiState.bitmapList.toMutableList()
        list.add(to.index, list.removeAt(from.index))
        viewModel.onBitmapListChange(list)
    })

    Column(
        modifier = Modifier
            .background(Color(0xB3000000)),
        verticalArrangement = Arrangement.Top
    ) {
        Text(
            text = "长按可拖动顺序",
            modifier = Modifier.padding(start = 16.dp, top = 20.dp, bottom = 16.dp),
            color = Color(0xCCFFFFFF),
            fontSize = 14.sp
        )

        // The row gets click and long-click handlers that do nothing and show no indication.
        // reorderable and detectReorderAfterLongPress then attach drag handling to the same state
        // that drives the LazyRow.
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .combinedClickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onLongClick = {},
                    onClick = {}
                )
                .reorderable(state)
                .detectReorderAfterLongPress(state),
            state = state.listState
        ) {
            // Items are keyed by uuid, and ReorderableItem uses the same key. This lets each
            // item's composition and upload-status lookup follow its image when positions change.
            items(uiState.bitmapList, key = { it.uuid }) { item ->
                ReorderableItem(state, key = item.uuid) { isDragging ->
                    ImageReorderItem(item, viewModel, isDragging = isDragging)
                }
            }
        }

        Spacer(modifier = Modifier.height(16.dp))
    }
}

@Composable
private fun ImageReorderItem(item: CheckPreviewItem, viewModel: CheckCameraViewModel, modifier: Modifier = Modifier, isDragging: Boolean = false) {
    // Animates between 0dp and 2dp as a drag starts or ends, and the value shrinks the image
    // below.
    val elevation by animateDpAsState(targetValue = if (isDragging) 2.dp else 0.dp, label = "")

    Box(modifier = modifier.padding(start = 16.dp)) {
        // The full-size spacer keeps the item's footprint constant while the image inside shrinks,
        // so neighbours do not shift during a drag.
        Spacer(modifier = Modifier.size(imageCardWidth.dp, imageCardHeight.dp))
        Image(
            bitmap = item.bitmap.asImageBitmap(),
            contentDescription = null,
            modifier = Modifier
                .size(imageCardWidth.dp - elevation, imageCardHeight.dp - elevation * 1.41f)
                .clip(RoundedCornerShape(12.dp))
                .align(Alignment.Center),
            contentScale = ContentScale.Crop,
        )
        // Drawn after the image so the upload overlay covers it, and before the delete button so
        // the delete button stays tappable on top.
        ImageStateView(viewModel, item.uuid)
        Image(
            painter = painterResource(id = R.drawable.checkcamera_preview_deletebtn),
            contentDescription = null,
            modifier = Modifier
                .padding(6.dp)
                .align(Alignment.TopEnd)
                .clickable {
                    viewModel.deleteCameraBitmap(item)
                },
        )
    }
}


/**
 * These getters return the sizes fixed at initialization.
 */
fun getExampleImagePageWidth(): Int {
    return exampleImagePageWidth
}

fun getExampleImagePageHeight(): Float {
    return exampleImagePageHeight
}

fun getImageCardWidth(): Int {
    return imageCardWidth
}

fun getImageCardHeight(): Float {
    return imageCardHeight
}

/**
 * Always names READ_EXTERNAL_STORAGE, whatever permission was actually requested, and passes an
 * empty callback.
 */
fun onStorageDisabled(context: FragmentActivity) {
    NeverRemindInterceptor.showDialog(
        context, Manifest.permission.READ_EXTERNAL_STORAGE
    ) {}
}

private fun toAlbum(activity: FragmentActivity, vm: CheckCameraViewModel) {
    // A cancelled pick does nothing. Selected pictures go to the view model together with the
    // activity.
    activity.toCheckPicturePicker(
        onCancel = {},
        onSelectPictures = { vm.afterPicturePick(activity, it) }
    )
}

private fun toAlbumWithCheckPermission(context: FragmentActivity, vm: CheckCameraViewModel) {
    // On API 33 and above, the request asks for READ_MEDIA_IMAGES. On lower levels it asks for
    // READ_EXTERNAL_STORAGE.
    val request = arrayOf(if (Build.VERSION.SDK_INT >= 33) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE)

    val checkLegacyPermission = OdinEasyPermission.hasPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE)
    val checkModernPermission = OdinEasyPermission.hasPermissions(context, Manifest.permission.READ_MEDIA_IMAGES)

    // The album opens directly when either permission is held. Otherwise it goes through the
    // request for the single permission chosen above.
    if (checkLegacyPermission || checkModernPermission) {
        toAlbum(context, vm)
    } else {
        // The never-remind callback and the denial callback both lead to the same storage dialog.
        OdinEasyPermission.createPermissionHelper(context, request, null, object : NeverRemindInterceptor(context) {
            override fun onNeverRemind(permissionRequest: PermissionRequest) {
                onStorageDisabled(context)
            }
        }).request(
            onGranted = { toAlbum(context, vm) },
            onDenied = { onStorageDisabled(context) },
        )
    }
}

/*
 * Builds the bottom control bar of the check camera screen and picks a single-mode or multi-mode
 * bar from the view model's check type. In single mode, a column can show a reorderable strip of
 * captured images above a row holding the album thumbnail, the shutter button and the check
 * button. The composables read state from CheckCameraViewModel's flows and LiveData and send taps
 * back through its methods, while the shutter and check actions come in as callbacks from the
 * caller. Layout sizes are computed once from the screen size when the file's top-level properties
 * are first initialized. Opening the album first checks the image permission that matches the
 * running API level.
 */
package com.cytavel.android.odin.business.check.ui

import android.Manifest
import android.os.Build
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
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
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
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.vallenix.permission.android.leo.permission.PermissionHelper
import com.cytavel.android.odin.OdinApplication
import com.cytavel.android.odin.R
import com.cytavel.android.odin.business.check.frog.CheckCameraFrog
import com.cytavel.android.odin.business.check.logic.CheckUploadTaskStatus
import com.cytavel.android.odin.business.check.viewmodel.CheckCameraSingleUIState
import com.cytavel.android.odin.business.check.viewmodel.CheckCameraViewModel
import com.cytavel.android.odin.business.check.viewmodel.CheckPreviewItem
import com.cytavel.android.odin.business.check.viewmodel.CheckType
import com.cytavel.android.odin.business.login.clickableSafe
import com.cytavel.android.odin.business.login.theme.loginThemeColor
import com.cytavel.android.odin.core.utils.getPx2dp
import com.cytavel.android.odin.utils.NeverRemindInterceptor
import com.cytavel.android.odin.utils.OdinEasyPermission
import com.cytavel.android.odin.webapp.share.ui.getOdinSp
import com.bramenia.android.vgo.webapp.util.ScreenDimenHelper
import java.io.File
import org.burnoutcrew.reorderable.ReorderableItem
import org.burnoutcrew.reorderable.detectReorderAfterLongPress
import org.burnoutcrew.reorderable.reorderable
import org.burnoutcrew.reorderable.rememberReorderableLazyListState

/**
 * Screen size passed through getPx2dp; the derived sizes below are later used with .dp, so they
 * are treated as dp values.
 */
private val ScreenWidth = getPx2dp(ScreenDimenHelper.getScreenWidth(OdinApplication.getInstance()))
private val ScreenHeight = getPx2dp(ScreenDimenHelper.getScreenHeight(OdinApplication.getInstance()))

/**
 * Float division keeps the ratio exact. A 360 by 780 screen gives about 2.17, so the padding is
 * 32; a 600 by 960 screen gives 1.6, so the padding is 64.
 */
private val ExamplePagePadding = if (ScreenHeight / ScreenWidth.toFloat() > 1.8) 32 else 64
/**
 * Subtracts the pager's content padding from both sides so one page exactly fills the space
 * between them. For example, 360 - 2 * 32 = 296 wide and 296 * 1.55 = 458.8 high.
 */
val ExampleImagePageWidth = getPx2dp(ScreenDimenHelper.getScreenWidth(OdinApplication.getInstance())) - 2 * ExamplePagePadding
val ExampleImagePageHeight = ExampleImagePageWidth * 1.55f
/**
 * Fits three cards in a row. Each card also gets a 16 start padding in ImageReorderItem, so three
 * cards plus paddings take about the screen width minus 16. The 1.41 height ratio is reused when
 * the card shrinks during a drag.
 */
val ImageCardWidth = (getPx2dp(ScreenDimenHelper.getScreenWidth(OdinApplication.getInstance())) - 16) / 3 - 16
val ImageCardHeight = ImageCardWidth * 1.41f

@Composable
private fun BoxScope.AlbumImage(
    model: CheckCameraViewModel
) {
    // The cast requires a FragmentActivity host because the permission and picker helpers below
    // take one; any other context type throws ClassCastException.
    val activity = LocalContext.current as FragmentActivity
    val uiState by model.singleUIState.collectAsState()
    // With no captured images the album icon opens the picker. Otherwise the first image is shown
    // as a thumbnail with a count badge, and a tap goes to onPreviewIconClick.
    if(uiState.bitmapList.isEmpty()) {
        Box(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .graphicsLayer {
                    // Dimmed to half opacity while the example pager is showing; the click handler
                    // below also ignores taps in that state.
                    alpha = if (uiState.isExampleShow) 0.5f else 1.0f
                }
        ) {
            // Reserves a 52dp box so the 40dp icon has a margin and the badge at TopEnd has a
            // corner to sit in.
            Spacer(modifier = Modifier.size(52.dp))
            Image(
                painter = painterResource(id = R.drawable.checkcamera_album),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(40.dp)
                    .clickableSafe {
                        if (uiState.isExampleShow) {
                            return@clickableSafe
                        }
                        // The CheckCameraFrog event is reported right after the permission flow
                        // starts, whether or not the permission ends up granted.
                        toAlbumWithCheckPermission(activity, model)
                        CheckCameraFrog().clickPhotoAlbum()
                    },
                contentScale = ContentScale.Fit,
            )
        }
    }else {
        Box(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .clickableSafe {
                    model.onPreviewIconClick()
                }
        ) {
            Spacer(modifier = Modifier.size(52.dp))
            // Shows whichever image is first in bitmapList, so reordering in ImageReorderList
            // changes this thumbnail.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(File(uiState.bitmapList.first().image))
                    .build(),
                contentDescription = null,
                modifier = Modifier.size(40.dp).align(Alignment.Center).clip(RoundedCornerShape(8.dp)),
                contentScale = ContentScale.Crop
            )
            // The badge shows the number of captured images, drawn in the top-end corner of the
            // 52dp box.
            Text(text = uiState.bitmapList.size.toString(),
                modifier = Modifier.align(Alignment.TopEnd).size(18.dp).background(color = loginThemeColor, shape = CircleShape),
                color = Color.White, fontSize = getOdinSp(12), textAlign = TextAlign.Center)
        }
    }
}

@Composable
private fun BoxScope.CameraButton(
    uiState: CheckCameraSingleUIState,
    onTakePicture: () -> Unit
) {
    Image(
        painter = painterResource(id = R.drawable.checkcamera_button),
        contentDescription = null,
        modifier = Modifier
            .align(Alignment.Center)
            .clickableSafe {
                // Same guard as the album icon: the shutter does nothing while the example is
                // shown and is drawn at half opacity.
                if (uiState.isExampleShow) {
                    return@clickableSafe
                }
                onTakePicture()
            }
            .graphicsLayer {
                alpha = if (uiState.isExampleShow) 0.5f else 1.0f
            }
    )
}

@Composable
private fun BoxScope.CheckButton(
    onClickCheck: () -> Unit
) {
    // clickableSafe comes before the padding modifiers, so the 16dp end margin is part of the tap
    // area as well.
    Text(
        text = "去批改",
        modifier = Modifier
            .align(Alignment.CenterEnd)
            .clickableSafe(onClickCheck)
            .padding(end = 16.dp)
            .clip(RoundedCornerShape(18.dp))
            .background(Color(0xFF5A5AFF))
            .padding(horizontal = 16.dp, vertical = 8.dp),
        color = Color(0xFFFFFFFF),
        fontSize = getOdinSp(16)
    )
}
@Composable
fun CheckCameraControlBar(
    viewModel: CheckCameraViewModel = viewModel(),
    onTakePicture: () -> Unit,
    onClickCheck: () -> Unit,
    updateMultiCompositionOffset: (Int, Int) -> Unit,
) {
    val uiState by viewModel.uiState.collectAsState()
    // Only CheckType.SINGLE gets the single bar; every other type goes to MultiControlBar, which
    // alone receives the offset callback.
    if (uiState.checkType == CheckType.SINGLE) {
        SingleControlBar(viewModel,onTakePicture,onClickCheck)
    } else {
        MultiControlBar(viewModel,onTakePicture,onClickCheck,updateMultiCompositionOffset)
    }
}

@Composable
@OptIn(ExperimentalFoundationApi::class)
private fun ExamplePager(
    model: CheckCameraViewModel
) {
    // The page count is read from exampleImageList each time the pager asks for it.
    val pagerState = rememberPagerState(initialPage = 0) {
        model.exampleImageList.size
    }
    HorizontalPager(
        state = pagerState,
        contentPadding = PaddingValues(horizontal = ExamplePagePadding.dp),
        pageSize = PageSize.Fixed(ExampleImagePageWidth.dp)
    ) { page ->
        Box(
            modifier = Modifier
                .width(ExampleImagePageWidth.dp)
                .height(ExampleImagePageHeight.dp)
                .graphicsLayer(
                    lambda@{
                        // Fade and shift the page by its distance from the current page
                        val offset =
                            ((pagerState.currentPage - page) + pagerState
                                .currentPageOffsetFraction)

                        // Offset is 0 for the settled page and moves toward ±1 as it scrolls away.
                        // At offset 0: alpha 1 and translationY -100dp. Halfway through a swipe
                        // (±0.5): alpha 0.5, progress = 1 - 0.5/8 = 0.9375, translationY = (0.9375
                        // - 0.5) * -100dp = -43.75dp, the same for both neighbours.
                        if (offset <= 0.0 && offset > -1.0) {
                            alpha = 1 + offset

                            val progressIfRightAligned = 1 - (1 - alpha) / 8

                            translationY = (progressIfRightAligned + offset) * -1 * 100.dp.toPx()
                            return@lambda
                        } else if (offset >= 0.0 && offset < 1.0) {
                            alpha = 1 - offset

                            val progressIfRightAligned = 1 - (1 - alpha) / 8

                            translationY = (progressIfRightAligned - offset) * -1 * 100.dp.toPx()
                            return@lambda
                        }

                        // Pages one or more positions away from the current page are fully
                        // transparent.
                        alpha = 0f
                    }
                )
        ) {
            Image(
                painter = painterResource(id = model.exampleImageList.get(page)),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(20.dp)),
                contentScale = ContentScale.FillWidth
            )
            Image(
                painter = painterResource(id = R.drawable.checkcamera_exampleclose_btn),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(12.dp)
                    .clickableSafe {
                        // Closes the example first, then calls saveToCacheShow, and then reports
                        // the close through CheckCameraFrog.
                        model.apply {
                            onExampleImageClose()
                            saveToCacheShow()
                        }
                        CheckCameraFrog().eventCloseExampleImage()
                    }
            )
        }
    }
}

@Composable
fun ImageReorderItem(
    item: CheckPreviewItem,
    viewModel: CheckCameraViewModel,
    modifier: Modifier = Modifier,
    isDragging: Boolean = false
) {
    // While dragged, the image shrinks by 2dp in width and 1.41 times that in height, which keeps
    // the card's aspect ratio.
    val padding by animateDpAsState(if (isDragging) 2.dp else 0.dp, label = "")
    Box(
        modifier = modifier
            .padding(start = 16.dp)
    ){
        // The spacer keeps the box at full card size while the image shrinks, so the row's layout
        // does not shift during a drag.
        Spacer(modifier = Modifier.size(ImageCardWidth.dp, ImageCardHeight.dp))
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(File(item.image))
                .build(),
            contentDescription = null,
            modifier = Modifier
                .size(width = ImageCardWidth.dp - padding, height = ImageCardHeight.dp - 1.41f * padding)
                .clip(RoundedCornerShape(12.dp)).align(Alignment.Center),
            contentScale = ContentScale.Crop
        )
        // The upload overlay is drawn above the image but below the delete button, because later
        // children draw on top.
        ImageStateView(viewModel, item.uuid)
        Image(
            painter = painterResource(id = R.drawable.checkcamera_preview_deletebtn),
            contentDescription = null,
            modifier = Modifier
                .padding(6.dp)
                .align(Alignment.TopEnd)
                .clickableSafe {
                    viewModel.deleteCameraBitmap(item)
                }
        )
    }
}

@Composable
@OptIn(ExperimentalFoundationApi::class)
private fun ImageReorderList(
    viewModel: CheckCameraViewModel = viewModel(),
) {

    val uiState by viewModel.singleUIState.collectAsState()
    // Moves the item by removing it at from.index and inserting it at to.index. For example, [A,
    // B, C] moved from 0 to 2 becomes [B, C] and then [B, C, A]. The new list is handed to
    // onBitmapListChange.
    val state = rememberReorderableLazyListState(onMove = { from, to ->
        val bitmaps = uiState.bitmapList.toMutableList()
        bitmaps.add(to.index, bitmaps.removeAt(from.index))
        viewModel.onBitmapListChange(bitmaps)
    })

    Column(modifier = Modifier
        .background(Color(0xb3000000)),
        verticalArrangement = Arrangement.Top) {
        Text(text = "长按可拖动顺序", modifier = Modifier.padding(start = 16.dp, top = 20.dp, bottom = 16.dp),
            color = Color(0xCCFFFFFF), fontSize = getOdinSp(14))
        val interactionSource = remember { MutableInteractionSource() }
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .combinedClickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = {},
                    onLongClick = {}
                )
                .reorderable(state)
                .detectReorderAfterLongPress(state),
            state = state.listState
        ) {
            val bitmapList = uiState.bitmapList
            // The image path is the key for both LazyRow and ReorderableItem, so the library can
            // follow the dragged item. LazyRow does not allow duplicate keys, so two entries with
            // the same path are not allowed.
            items(bitmapList, key = { it.image }) { item ->
                ReorderableItem(reorderableState = state, key = item.image) { isDragging ->
                    ImageReorderItem(item, viewModel = viewModel, modifier = Modifier, isDragging)
                }
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
    }
}

@Composable
fun ImageStateView(viewModel: CheckCameraViewModel, uuid: String) {
    // observeAsState starts as null, so nothing is drawn until the LiveData for this uuid emits.
    val uploadTaskStatus by viewModel.getUploadTaskStatus(uuid = uuid).observeAsState()
    // The overlay appears only while uploading or after a failure; any other status, including
    // null, draws nothing.
    if (uploadTaskStatus != CheckUploadTaskStatus.UPLOADING && uploadTaskStatus != CheckUploadTaskStatus.UPLOAD_FAILED) {
        return
    }
    Column(modifier = Modifier
        .size(ImageCardWidth.dp, ImageCardHeight.dp)
        .background(Color(0xb3000000), RoundedCornerShape(12.dp))
        .clickableSafe {
            // Taps during an upload are ignored; only a failed upload can be retried through
            // reloadUploadTask.
            if (uploadTaskStatus != CheckUploadTaskStatus.UPLOAD_FAILED) {
                return@clickableSafe
            }
            viewModel.reloadUploadTask(uuid)
        },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally) {
        if (uploadTaskStatus == CheckUploadTaskStatus.UPLOADING) {
            LoadingLottieLoader()
            Text(text = "上传中...",
                modifier = Modifier.padding(top = 2.dp),
                color = Color.White,
                fontSize = getOdinSp(10))
        }
        if (uploadTaskStatus == CheckUploadTaskStatus.UPLOAD_FAILED) {
            Image(painter = painterResource(id = R.drawable.checkcamera_retryupload_icon), contentDescription = null)
            Text(text = "上传失败，点击重试",
                modifier = Modifier.padding(bottom = 2.dp),
                color = Color.White,
                fontSize = getOdinSp(10))
        }
    }
}

@Composable
fun LoadingLottieLoader() {
    // The composition loads asynchronously, and LottieAnimation draws nothing until it is ready;
    // image assets are looked up under the lottie/ folder.
    val composition by rememberLottieComposition(
        LottieCompositionSpec.RawRes(
            resId = R.raw.common_loading
        ),
        imageAssetsFolder = "lottie/"
    )

    LottieAnimation(
        composition = composition,
        modifier = Modifier
            .size(20.dp),
        iterations = LottieConstants.IterateForever
    )
}

@Composable
private fun SingleControlBar(
    model: CheckCameraViewModel,
    onTakePicture: () -> Unit,
    onClickCheck: () -> Unit
) {
    val uiState by model.singleUIState.collectAsState()
    Column(modifier = Modifier,
        verticalArrangement = Arrangement.Top) {
        // When the preview is expanded, the reorder strip is placed above the control row in the
        // same column.
        if (uiState.isPreviewExpend) {
            ImageReorderList(model)
        }
        // The fixed height is 52 + 106 = 158dp, and the album, shutter and check button are
        // aligned inside it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .height(52.dp + 106.dp)
        ) {
            //相册图片
            AlbumImage(model)
            //拍照按钮
            CameraButton(uiState, onTakePicture)
            // The check button is shown once at least one image is captured, or while the example
            // is showing.
            if (uiState.bitmapList.isNotEmpty() || uiState.isExampleShow) {
                //去批改按钮
                CheckButton(onClickCheck)
                // This fires once each time the button appears, not on every recomposition.
                LaunchedEffect(Unit) {
                    CheckCameraFrog().eventGotoCorrect()
                }
            }
        }
    }
}

fun onStorageDisabled(context: FragmentActivity) {
    // Shows the never-remind guidance dialog for storage and reports through CheckCameraFrog from
    // its callback.
    NeverRemindInterceptor.showDialog(context, Manifest.permission.READ_EXTERNAL_STORAGE) {
        CheckCameraFrog().clickStorageAuthGuide()
    }
}

private fun toAlbum(context: FragmentActivity, model: CheckCameraViewModel) {
    // The first callback is a no-op; the picker result is passed with the activity to
    // afterPicturePick.
    toCheckPicturePicker(context, {}) { result ->
        model.afterPicturePick(context, result)
    }
}

private fun toAlbumWithCheckPermission(context: FragmentActivity, model: CheckCameraViewModel) {
    val onPickByGalleryToDo: () -> Unit = { toAlbum(context, model) }
    // The picker opens directly when the permission for the running API level is granted.
    // Otherwise only that permission is requested: READ_MEDIA_IMAGES on API 33 and above,
    // READ_EXTERNAL_STORAGE below.
    if (OdinEasyPermission.hasPermissions(context, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE)) {
        onPickByGalleryToDo()
    } else {
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
        }else {
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        // The same storage guidance, onStorageDisabled, is wired to the interceptor's never-remind
        // case and to request's second callback. onPickByGalleryToDo is request's first callback.
        OdinEasyPermission
            .createPermissionHelper(
                context,
                permissions,
                null,
                object : NeverRemindInterceptor(context){
                    override fun onNeverRemind(permissionRequest: PermissionHelper.PermissionRequest) {
                        onStorageDisabled(context)
                    }
                })
            .request(onPickByGalleryToDo) { onStorageDisabled(context) }
    }
}

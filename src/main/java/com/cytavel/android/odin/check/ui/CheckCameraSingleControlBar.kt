/*
 * Builds the Compose control bar under the check camera preview. CheckCameraControlBar reads the
 * view model's uiState and chooses either the single-mode bar or MultiControlBar. The single-mode
 * bar has a row with the album entry, the shutter image and, once images exist, a button that
 * calls onClickCheck. Above that row it can show a strip of captured images that the user reorders
 * by long-press drag. Each card in the strip overlays upload progress or a retry prompt, taken
 * from the view model's per-uuid upload status. Picking from the album first checks the read-image
 * permission, then passes the chosen URIs to afterPicturePick depending on login state.
 */
package com.cytavel.android.odin.check.ui

import android.Manifest
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.compose.runtime.livedata.observeAsState
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.vallenix.permission.android.leo.permission.PermissionHelper
import com.cytavel.android.odin.check.R
import com.cytavel.android.odin.check.data.isForceLogin
import com.cytavel.android.odin.check.datastore.PermissionDataStore
import com.cytavel.android.odin.check.frog.CheckCameraFrog
import com.cytavel.android.odin.check.logic.CheckUploadTaskStatus
import com.cytavel.android.odin.check.polish.albumPermissions
import com.cytavel.android.odin.check.viewmodel.CheckCameraSingleUIState
import com.cytavel.android.odin.check.viewmodel.CheckCameraViewModel
import com.cytavel.android.odin.check.viewmodel.CheckPreviewItem
import com.cytavel.android.odin.check.viewmodel.CheckType
import com.cytavel.android.solar.next.compose.ui.drawGradientBackground
import com.cytavel.android.solar.next.compose.ui.noRippleClickable
import com.cytavel.android.solar.next.compose.ui.whiteColor
import com.cytavel.android.solar.next.compose.ui.primaryColor
import com.cytavel.android.solar.next.compose.ui.secondaryColor
import com.cytavel.android.solar.next.compose.ui.gradientAngle
import org.burnoutcrew.reorderable.ReorderableItem
import org.burnoutcrew.reorderable.detectReorderAfterLongPress
import org.burnoutcrew.reorderable.reorderable
import org.burnoutcrew.reorderable.rememberReorderableLazyListState
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.utils.NeverRemindEvent
import com.cytavel.android.solar.next.webapp.share.ui.getOdinSp
import com.bramenia.android.vgo.webapp.util.ScreenDimenHelper
import java.io.File
import kotlinx.coroutines.launch
import androidx.compose.foundation.ExperimentalFoundationApi

/**
 * Evaluated once, when this file's top-level values are first initialized, from the application
 * instance held by CoreDelegateHelper; later size changes do not update it.
 */
val screenWidth: Int = ScreenDimenHelper.getScreenWidth(CoreDelegateHelper.application.instance)

/**
 * Card width in dp units. Reorder cards and the upload overlay both use it, so the overlay covers
 * a card exactly.
 */
val ImageCardWidth: Int = 104

/**
 * Keeps a 1.41 height-to-width ratio, so 104 * 1.41 gives 146.64, which is later turned into dp.
 */
val ImageCardHeight: Float = ImageCardWidth * 1.41f

/**
 * Centered shutter image without a ripple; a tap only forwards to onTakePicture.
 */
@Composable
private fun BoxScope.CameraButton(
    singleUIState: CheckCameraSingleUIState,
    onTakePicture: () -> Unit,
) {
    Image(
        modifier = Modifier
            .align(Alignment.Center)
            .noRippleClickable(
                onClick = { onTakePicture.invoke() },
            ),
        painter = painterResource(id = R.drawable.odin_check_camera_button),
        contentDescription = null,
    )
}

/**
 * The modifier order sets the layout: the click area and the 16dp end margin wrap the pill, clip
 * and gradient come next, and the inner 16dp/8dp padding insets the text inside the colored shape.
 */
@Composable
private fun BoxScope.CheckButton(
    onClick: () -> Unit,
) {
    Text(
        modifier = Modifier
            .align(Alignment.CenterEnd)
            .noRippleClickable(
                onClick = onClick,
            )
            .padding(end = 16.dp)
            .clip(RoundedCornerShape(18.dp))
            .drawGradientBackground(
                colors = listOf(primaryColor, secondaryColor),
                angle = gradientAngle,
            )
            .padding(horizontal = 16.dp, vertical = 8.dp),
        text = "去批改",
        fontSize = 16.getOdinSp(),
        color = whiteColor,
    )
}

/**
 * Any checkType other than SINGLE goes to MultiControlBar, which is the only bar that receives
 * updateMultiCompositionOffset; the default model is whatever viewModel() returns for the current
 * owner.
 */
@Composable
fun CheckCameraControlBar(
    model: CheckCameraViewModel = viewModel(),
    onTakePicture: () -> Unit,
    onClickCheck: () -> Unit,
    updateMultiCompositionOffset: (Int, Int) -> Unit,
) {
    val uiState by model.uiState.collectAsState()
    if (uiState.checkType == CheckType.SINGLE) {
        SingleControlBar(model, onTakePicture, onClickCheck)
    } else {
        MultiControlBar(model, onTakePicture, onClickCheck, updateMultiCompositionOffset)
    }
}

/**
 * Stacks the optional reorder strip over a bar of fixed height 158dp; the strip appears only while
 * isPreviewExpend is true.
 */
@Composable
internal fun SingleControlBar(
    model: CheckCameraViewModel,
    onTakePicture: () -> Unit,
    onClickCheck: () -> Unit,
) {
    val singleUIState by model.singleUIState.collectAsState()
    Column() {
        if (singleUIState.isPreviewExpend) {
            ImageReorderList(model)
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .height(158.dp),
        ) {
            // Later Box children draw on top, so the check button, when present, sits above the
            // album entry and shutter.
            AlbumImage(model)
            CameraButton(singleUIState, onTakePicture)
            // The check button needs at least one captured image. If bitmapList empties and later
            // fills again, this branch leaves composition and re-enters it, so eventGotoCorrect
            // runs again.
            if (!singleUIState.bitmapList.isEmpty()) {
                CheckButton(onClickCheck)
                // This fires once each time this branch enters composition, not on every
                // recomposition.
                LaunchedEffect(Unit) {
                    CheckCameraFrog().eventGotoCorrect()
                }
            }
        }
    }
}

// region ImageReorderList
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun ImageReorderList(
    viewModel: CheckCameraViewModel = viewModel(),
) {
    val lazyListState = rememberLazyListState()
    // onMove works on a copy of previewBitmap. For example, [A,B,C] moved from 0 to 2 becomes
    // [B,C] after removeAt and [B,C,A] after add. The new list is handed to onBitmapListChange,
    // and the strip redraws once previewBitmap reflects it.
    val reorderableLazyListState = rememberReorderableLazyListState(
        onMove = { from, to ->
            val newList = viewModel.previewBitmap.toMutableList()
            val item = newList.removeAt(from.index)
            newList.add(to.index, item)
            viewModel.onBitmapListChange(newList)
        },
        listState = lazyListState,
    )
    val coroutineScope = rememberCoroutineScope()
    // Reassigned on every recomposition, so the callback always uses the current scope and list
    // state. The target is the last index: with size 0, -1 is coerced to 0.
    viewModel.onAddImage = {
        coroutineScope.launch {
            // Scroll to the newly added image
            lazyListState.animateScrollToItem((viewModel.previewBitmap.size - 1).coerceAtLeast(0))
        }
    }
    Column(
        modifier = Modifier.background(Color(0xB3000000)),
        verticalArrangement = Arrangement.Top,
    ) {
        Text(
            modifier = Modifier.padding(top = 20.dp, start = 16.dp, bottom = 16.dp),
            text = "长按可拖动顺序",
            fontSize = 14.getOdinSp(),
            color = Color(0xCCFFFFFF),
        )
        val interactionSource = remember { MutableInteractionSource() }
        // combinedClickable has no default for onClick, hence the empty lambda; a long press calls
        // clickPhotoDrag, with no visual indication. Each card carries 12dp padding on both sides,
        // so the -14dp spacing leaves 24 - 14 = 10dp between the visible cards.
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .combinedClickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onLongClick = {
                        CheckCameraFrog().clickPhotoDrag()
                    },
                    onClick = {},
                )
                .reorderable(reorderableLazyListState)
                .detectReorderAfterLongPress(reorderableLazyListState),
            state = reorderableLazyListState.listState,
            horizontalArrangement = Arrangement.spacedBy((-14).dp),
        ) {
            val imageItems = viewModel.previewBitmap
            // Items are keyed by uuid, and ReorderableItem uses the same key, so drag state and
            // item identity follow the image through moves and deletes. Compose rejects duplicate
            // keys in a lazy list, so uuids must be unique.
            items(imageItems, key = { it.uuid }) { item ->
                ReorderableItem(reorderableLazyListState, key = item.uuid) { isDragging ->
                    ImageReorderItem(item, viewModel, isSelected = isDragging)
                }
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
    }
}

@Composable
fun ImageReorderItem(
    item: CheckPreviewItem,
    viewModel: CheckCameraViewModel,
    modifier: Modifier = Modifier,
    isSelected: Boolean = false,
) {
    // While an item is dragged, it shrinks by 2dp in width and 2 * 1.41 = 2.82dp in height, with
    // animation. The fixed Spacer keeps the outer box at full size, so neighboring cards do not
    // shift.
    val reorderAnimation by animateDpAsState(
        targetValue = if (isSelected) 2.dp else 0.dp,
        label = "",
    )
    Box(
        modifier = modifier
            .padding(horizontal = 12.dp),
    ) {
        Spacer(modifier = Modifier.size(
            width = ImageCardWidth.dp,
            height = ImageCardHeight.dp,
        ))
        AsyncImage(
            modifier = Modifier
                .size(
                    width = ImageCardWidth.dp - reorderAnimation,
                    height = ImageCardHeight.dp - reorderAnimation * 1.41f,
                )
                .clip(RoundedCornerShape(12.dp))
                .align(Alignment.Center),
            model = ImageRequest.Builder(LocalContext.current)
                .data(File(item.image))
                .build(),
            contentDescription = null,
            contentScale = ContentScale.Crop,
        )
        // The upload overlay draws over the image. The delete icon comes after it, so it stays on
        // top and takes taps before the overlay does.
        ImageStateView(viewModel, item.uuid)
        Image(
            modifier = Modifier
                .padding(6.dp)
                .align(Alignment.TopEnd)
                .noRippleClickable { viewModel.deleteCameraBitmap(item) },
            painter = painterResource(id = R.drawable.odin_check_camera_preview_deletebtn),
            contentDescription = null,
        )
    }
}

@Composable
fun ImageStateView(
    viewModel: CheckCameraViewModel,
    uuid: String,
) {
    // The status value is null until the LiveData first emits, and in that case nothing is drawn.
    val observeUploadStatus = viewModel.getUploadTaskStatus(uuid).observeAsState()
    // The overlay appears only for UPLOADING and UPLOAD_FAILED; any other status leaves the card
    // uncovered.
    if (observeUploadStatus.value == CheckUploadTaskStatus.UPLOADING || observeUploadStatus.value == CheckUploadTaskStatus.UPLOAD_FAILED) {
        Column(
            modifier = Modifier
                .size(ImageCardWidth.dp, ImageCardHeight.dp)
                .background(Color(0xB3000000), RoundedCornerShape(12.dp))
                .clickable {
                    // The status is read when the tap happens, so tapping during an upload does
                    // nothing and only a failed upload calls reloadUploadTask.
                    if (observeUploadStatus.value == CheckUploadTaskStatus.UPLOAD_FAILED) {
                        viewModel.reloadUploadTask(uuid)
                    }
                },
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
        ) {
            if (observeUploadStatus.value == CheckUploadTaskStatus.UPLOADING) {
                LoadingLottieLoader()
                Text(
                    modifier = Modifier.padding(top = 2.dp),
                    text = "上传中...",
                    color = Color.White,
                    fontSize = 10.getOdinSp(),
                )
            }
            if (observeUploadStatus.value == CheckUploadTaskStatus.UPLOAD_FAILED) {
                Image(
                    painter = painterResource(id = R.drawable.odin_check_camera_retryupload_icon),
                    contentDescription = null,
                )
                Text(
                    modifier = Modifier.padding(bottom = 2.dp),
                    text = "上传失败，点击重试",
                    color = Color.White,
                    fontSize = 10.getOdinSp(),
                )
            }
        }
    }
}

/**
 * The composition is null until the raw resource loads, and its images come from the odin_lottie/
 * assets folder. Once loaded, it loops forever at 20dp.
 */
@Composable
fun LoadingLottieLoader() {
    val composition by rememberLottieComposition(
        spec = LottieCompositionSpec.RawRes(
            R.raw.odin_check_common_loading,
        ),
        imageAssetsFolder = "odin_lottie/",
    )
    LottieAnimation(
        composition = composition,
        modifier = Modifier.size(20.dp),
        iterations = LottieConstants.IterateForever,
    )
}
// endregion

// region AlbumImage
@Composable
private fun BoxScope.AlbumImage(
    model: CheckCameraViewModel,
) {
    // The cast requires the host to be a FragmentActivity; any other context throws
    // ClassCastException here.
    val context = LocalContext.current as FragmentActivity
    val singleUIState by model.singleUIState.collectAsState()
    // With no images, an album icon opens the picker through the permission check. Otherwise the
    // first image is shown as a thumbnail with a count badge, and tapping it calls
    // onPreviewIconClick.
    if (singleUIState.bitmapList.isEmpty()) {
        Box(
            modifier = Modifier
                .align(Alignment.CenterStart),
        ) {
            Spacer(modifier = Modifier.size(52.dp))
            Image(
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(40.dp)
                    .noRippleClickable(
                        onClick = {
                            toAlbumWithCheckPermission(context, model)
                            CheckCameraFrog().clickPhotoAlbum()
                        },
                    ),
                painter = painterResource(id = R.drawable.odin_check_camera_album),
                contentDescription = null,
                contentScale = ContentScale.Fit,
            )
        }
    } else {
        Box(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .clickable { model.onPreviewIconClick() },
        ) {
            // The 52dp spacer makes the box larger than the 40dp image, so the 18dp badge at
            // TopEnd overhangs the thumbnail's corner.
            Spacer(modifier = Modifier.size(52.dp))
            AsyncImage(
                modifier = Modifier
                    .size(40.dp)
                    .align(Alignment.Center)
                    .clip(RoundedCornerShape(8.dp)),
                model = ImageRequest.Builder(LocalContext.current)
                    .data(File(singleUIState.bitmapList.first().image))
                    .build(),
                contentScale = ContentScale.Crop,
                contentDescription = null,
            )
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .size(18.dp)
                    .background(primaryColor, CircleShape),
            )
            // The count is drawn over the 18dp circle behind it; the 2dp top padding moves the
            // text down so it sits centered.
            Text(
                modifier = Modifier
                    .padding(top = 2.dp)
                    .align(Alignment.TopEnd)
                    .size(18.dp),
                text = singleUIState.bitmapList.size.toString(),
                color = whiteColor,
                fontSize = 12.getOdinSp(),
                textAlign = TextAlign.Center,
            )
        }
    }
}

/**
 * Opens the picker at once when permission is held. Otherwise it shows the denial prompt if a
 * denial was recorded recently, or else requests permission through the helper, with callbacks
 * that record denials.
 */
fun toAlbumWithCheckPermission(
    context: FragmentActivity,
    viewModel: CheckCameraViewModel,
) {
    // Either permission is enough, which covers READ_EXTERNAL_STORAGE on older systems and
    // READ_MEDIA_IMAGES on newer ones.
    if (CoreDelegateHelper.easyPermission(51000002).hasPermissions(
            context,
            Manifest.permission.READ_EXTERNAL_STORAGE,
        ) || CoreDelegateHelper.easyPermission(51000002).hasPermissions(
            context,
            Manifest.permission.READ_MEDIA_IMAGES,
        )
    ) {
        toAlbum(context, viewModel)
    } else {
        // 应用安装后第一次点击相册按钮，一定会拉起系统授权
        if (PermissionDataStore.isPermissionDeniedRecently(Manifest.permission.READ_EXTERNAL_STORAGE) || PermissionDataStore.isPermissionDeniedRecently(
                Manifest.permission.READ_MEDIA_IMAGES,
            )
        ) {
            // After a recent denial, no system request is made; only the explanatory prompt is
            // shown.
            onStorageDisabled(context, "作文批改")
            return
        }
        // A never-remind result records a timestamp for every requested permission, so the next
        // tap takes the early return above.
        val neverRemindEvent = object : NeverRemindEvent {
            override fun onNeverRemind(permissionRequest: PermissionHelper.PermissionRequest) {
                PermissionDataStore.updateDeniedPermissionTimestamp(
                    permissionRequest.permissions.toList(),
                )
                onStorageDisabled(context, "作文批改")
            }
        }
        val permissionHelper: PermissionHelper =
            CoreDelegateHelper.easyPermission(51000002).createPermissionHelper(
                context,
                albumPermissions,
                null,
                neverRemindEvent,
            )
        // When granted, the picker opens. When denied, a timestamp is stored for
        // READ_EXTERNAL_STORAGE and the prompt is shown.
        permissionHelper.requestPermissions(
            { toAlbum(context, viewModel) },
            {
                PermissionDataStore.updateDeniedPermissionTimestamp(Manifest.permission.READ_EXTERNAL_STORAGE)
                onStorageDisabled(context, "作文批改")
            },
        )
    }
}

/**
 * The hint combines the function name with the app name from the app config. A blank functionName
 * gives a null hint.
 */
fun onStorageDisabled(context: FragmentActivity, functionName: String = "") {
    val storageRequestReasonHint = if (functionName.isNotBlank()) {
        "为正常使用${functionName}功能，请允许${CoreDelegateHelper.getAppConfig().appName}使用相册"
    } else {
        null
    }
    CoreDelegateHelper.easyPermission(51000002).onPermissionDenied(
        context,
        listOf(Manifest.permission.READ_EXTERNAL_STORAGE),
        storageRequestReasonHint,
    )
}

/**
 * If the user is logged in, the picked URIs go straight to afterPicturePick. With forced login,
 * they are delivered after the login callback. Otherwise, the first pick only opens login, sets
 * hasHintLoginInAlbum and drops the list; later picks proceed without login.
 */
private fun toAlbum(
    context: FragmentActivity,
    viewModel: CheckCameraViewModel,
) {
    // The first callback passed to toCheckPicturePicker is an empty lambda; all the work happens
    // in the list callback.
    toCheckPicturePicker(context, {}, { list ->
        if (CoreDelegateHelper.userManager.isLogin()) {
            viewModel.afterPicturePick(
                cameraActivity = context,
                uriList = list,
            )
        } else if (isForceLogin) {
            CoreDelegateHelper.userManager.toLogin(
                context,
                mapOf("loginTitle" to "登录完成作文批改"),
            ) {
                viewModel.afterPicturePick(
                    cameraActivity = context,
                    uriList = list,
                )
            }
        } else if (!viewModel.hasHintLoginInAlbum) {
            // 如果不需要强制登录，非登录状态下需要提示登录下
            viewModel.hasHintLoginInAlbum = true
            CoreDelegateHelper.userManager.toLogin(
                context,
                mapOf("loginTitle" to "登录完成作文批改"),
            )
        } else {
            viewModel.afterPicturePick(
                cameraActivity = context,
                uriList = list,
            )
        }
    })
}
// endregion

/*
 * Shows a full-screen dialog that cannot be cancelled and, while photo content is processed,
 * sweeps a scanning image across the area given by cropRect. Next to or below that area it shows a
 * status region. The fragment chooses one of two Compose layouts from the current configuration
 * orientation. The landscape layout is a Row with a 140 dp black status column and a 20 dp strip
 * on the right. The portrait layout is a Column with a 120 dp black status bar and a 20 dp strip
 * at the bottom. In both, PHOTO_TO_TEXT plays a looping Lottie loader and every other type shows
 * timed text. cropRect, type and isLandscape must be set before the view is created, because the
 * composition reads them as plain values.
 */
package com.cytavel.android.odin.check.photo.writing.ui

import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import com.cytavel.android.odin.check.R
import com.cytavel.android.odin.check.photo.writing.PhotoWritingType
import com.cytavel.android.odin.check.util.setNavigationBar
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.cytavel.android.solar.next.compose.ui.toScaledSp
import com.cytavel.android.solar.next.core.utils.getPx2dp
import kotlin.math.max
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PhotoWritingLoadingDialog : DialogFragment() {
    /**
     * Crop rectangle in pixels. Its left, top, width and height are passed through getPx2dp and
     * become the position and size of the scanning area, measured from inside the padding of the
     * main content box.
     */
    var cropRect = Rect()
    /**
     * Chooses the status content: PHOTO_TO_TEXT shows the Lottie loader, and any other value shows
     * LoadingText.
     */
    var type: PhotoWritingType = PhotoWritingType.PHOTO_TO_TEXT
    /**
     * Passed on as isScreenRotationEnabled. When true, the composables use the rotated drawable,
     * which sweeps horizontally instead of vertically.
     */
    var isLandscape: Boolean = false

    /**
     * Reads the live configuration when composition runs, independently of isLandscape. This value
     * picks the Row or Column layout, while isLandscape picks the sweep direction.
     */
    private val isLandscapePad: Boolean
        get() = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    override fun getTheme(): Int = R.style.Theme_Dialog

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // With cancelable off, back presses and touches outside do not dismiss the dialog, so the
        // caller must dismiss it when work finishes.
        isCancelable = false

        val uiUtils = CoreDelegateHelper.getUIUtils()
        // requireDialog() works here because DialogFragment creates its dialog before onCreateView
        // runs. The !! throws if that dialog has no window.
        uiUtils.initWindow(requireDialog().window!!)
        setNavigationBar(requireDialog().window, false, false)

        val context = requireContext()
        // The three fields are read when the content lambda composes. They are not Compose state,
        // so changing them afterwards does not redraw the dialog.
        return ComposeView(context).apply {
            setContent {
                if (isLandscapePad) {
                    PhotoWritingLandscapeLoadingApp(cropRect, type, isLandscape)
                } else {
                    PhotoWritingLoadingApp(cropRect, type, isLandscape)
                }
            }
        }
    }
}

@Composable
internal fun LoadingLottieLoader(
    isLandscapeMode: Boolean = false
) {
    // composition.value stays null until the raw resource has been parsed. Bitmaps the animation
    // refers to are looked up in the given assets folder.
    val composition = rememberLottieComposition(
        spec = LottieCompositionSpec.RawRes(R.raw.odin_check_photowriting_loading),
        imageAssetsFolder = "odin_check_lottie/camera_loading/"
    )
    // A graphicsLayer rotation changes only the drawing, not the layout. In landscape mode the
    // loader still occupies a 138 by 48 dp layout slot while appearing turned a quarter turn
    // counterclockwise.
    LottieAnimation(
        composition = composition.value,
        modifier = Modifier
            .size(
                width = 138.dp,
                height = 48.dp,
            )
            .graphicsLayer(rotationZ = if (isLandscapeMode) -90f else 0f),
        iterations = LottieConstants.IterateForever
    )
}

@Composable
internal fun LoadingText(
    isLandscapeMode: Boolean = false
) {
    val loadingText1 = "图片信息识别中…"
    val loadingText3 = "写作要求分析中…"
    // Starts as an empty string, so any frame drawn before the effect runs shows no text.
    var showText by remember { mutableStateOf("") }

    // 文本切换逻辑
    LaunchedEffect(Unit) {
        // Keyed on Unit, the effect runs once each time this composable enters composition. It
        // shows the first message, waits 2000 ms, then switches to the second message and keeps it
        // for as long as the text is shown.
        showText = loadingText1
        delay(2000)
        showText = loadingText3
    }

    // 旋转容器
    Box(
        modifier = Modifier
            .fillMaxSize()
            .graphicsLayer(rotationZ = if (isLandscapeMode) -90f else 0f),
        contentAlignment = Alignment.Center
    ) {
        // The text is centred in a full-size Box that is rotated like the Lottie loader, so both
        // status variants turn together in landscape.
        Text(
            text = showText,
            color = Color.White,
            fontSize = 16.toScaledSp()
        )
    }
}

@Composable
internal fun PhotoWritingLandscapeLoadingApp(
    imageAreaRect: android.graphics.Rect,
    type: PhotoWritingType,
    isScreenRotationEnabled: Boolean,
) {
    // Normalised scan position running from -1 to 1. Each branch multiplies it by
    // loadingImageHeight to get the strip's offset.
    val scanLinePosition = remember { Animatable(-1f) }

    val coroutineScope = rememberCoroutineScope()
    LaunchedEffect(Unit) {
        // The loop runs in the remembered composition scope, which is cancelled when this
        // composable leaves composition; that cancellation is the only way the loop stops. One
        // cycle is a linear 2000 ms move from -1 to 1, a snap back to -1 and a 100 ms pause, about
        // 2100 ms in total.
        coroutineScope.launch {
            while (true) {
                scanLinePosition.animateTo(
                    targetValue = 1f,
                    animationSpec = tween(durationMillis = 2000, easing = LinearEasing)
                )
                // 重置位置
                scanLinePosition.snapTo(-1f)
                delay(100) // 重置后停留 100ms
            }
        }
    }

    Row(
        modifier = Modifier.fillMaxSize(),
        horizontalArrangement = Arrangement.Start
    ) {

        // 主内容区域
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .padding(vertical = 16.dp)
        ) {
            // Compose padding rejects negative values, so negative rect coordinates are clamped to
            // 0 and the area is pinned to the top or left edge instead.
            val left = getPx2dp(imageAreaRect.left).coerceAtLeast(0)
            val top = getPx2dp(imageAreaRect.top).coerceAtLeast(0)

            // 加载区域
            Box(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(start = left.dp, top = top.dp)
                    .width(getPx2dp(imageAreaRect.width()).dp)
                    .height(getPx2dp(imageAreaRect.height()).dp)
            ) {
                // Example for this branch: if the width converts to 371 and the height to 200, the
                // width term is about 100 and the max is 200. The strip is then 371 wide and 100
                // tall (aspect ratio 3.71), and its y offset moves from -200 to 200. Dividing by
                // 3.71 happens in pixels and is truncated before conversion.
                if(!isScreenRotationEnabled) {
                    val loadingImageHeight = max(
                        getPx2dp((imageAreaRect.width() / 3.71f).toInt()),
                        getPx2dp(imageAreaRect.height())
                    )
                    Image(
                        painter = painterResource(id = R.drawable.odin_check_photowriting_loading),
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.TopCenter)
                            .width(getPx2dp(imageAreaRect.width()).dp)
                            .aspectRatio(3.71f)
                            .offset(y = (scanLinePosition.value * loadingImageHeight).dp),
                        contentScale = ContentScale.FillWidth
                    )
                } else {
                    // Width and height swap roles here. The strip is height/3.71 wide and as tall
                    // as the area, and FillBounds stretches the drawable to exactly that size.
                    // Because the x offset is negated, the strip moves from +loadingImageHeight at
                    // -1 to -loadingImageHeight at 1, which is right to left.
                    val loadingImageHeight = max(
                        getPx2dp((imageAreaRect.height() / 3.71f).toInt()),
                        getPx2dp(imageAreaRect.width())
                    )
                    Image(
                        painter = painterResource(id = R.drawable.odin_check_photowriting_loading_rotation),
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.TopCenter)
                            .height(getPx2dp(imageAreaRect.height()).dp)
                            .width(getPx2dp((imageAreaRect.height() / 3.71f).toInt()).dp)
                            .offset(x = (scanLinePosition.value * loadingImageHeight).dp * -1),
                        contentScale = ContentScale.FillBounds
                    )
                }

            }

        }

        // Loading + 占位区
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .width(140.dp)
                .background(Color.Black),
            contentAlignment = Alignment.Center
        ) {
            // The status column is the only part that differs by type; the scan area is identical
            // for every type.
            if (type == PhotoWritingType.PHOTO_TO_TEXT) {
                LoadingLottieLoader(isLandscapeMode = true)
            } else {
                LoadingText(isLandscapeMode = true)
            }

        }

        // 右侧占位区
        Spacer(
            modifier = Modifier
                .fillMaxHeight()
                .width(20.dp)
                .background(Color.Black)
        )

    }
}

/**
 * Portrait counterpart of the landscape layout, with the same scan animation and sweep branches.
 * The content box is padded 16 dp at the sides and 42 dp on top, the status sits in a 120 dp
 * bottom bar, and the loaders are not rotated.
 */
@Composable
internal fun PhotoWritingLoadingApp(
    imageAreaRect: android.graphics.Rect,
    type: PhotoWritingType,
    isScreenRotationEnabled: Boolean
) {
    val scanLinePosition = remember { Animatable(-1f) }
    val coroutineScope = rememberCoroutineScope()
    LaunchedEffect(Unit) {
        coroutineScope.launch {
            while (true) {
                scanLinePosition.animateTo(
                    targetValue = 1f,
                    animationSpec = tween(durationMillis = 2000, easing = LinearEasing)
                )
                scanLinePosition.snapTo(-1f)
                delay(100)
            }
        }
    }


    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top
    ) {

        // weight(1f) gives this box all the height left over after the 120 dp status bar and the
        // 20 dp bottom strip.
        Box(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 16.dp)
                .padding(top = 42.dp)
        ) {
            // Clamped to 0 for the same padding reason as the landscape layout. Here the offsets
            // start inside the 16 dp side padding and 42 dp top padding.
            val left = getPx2dp(imageAreaRect.left).coerceAtLeast(0)
            val top = getPx2dp(imageAreaRect.top).coerceAtLeast(0)

            // 加载区域
            Box(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(start = left.dp, top = top.dp)
                    .width(getPx2dp(imageAreaRect.width()).dp)
                    .height(getPx2dp(imageAreaRect.height()).dp)
            ) {
                if(!isScreenRotationEnabled) {
                    val loadingImageHeight = max(
                        getPx2dp((imageAreaRect.width() / 3.71f).toInt()),
                        getPx2dp(imageAreaRect.height())
                    )
                    Image(
                        painter = painterResource(id = R.drawable.odin_check_photowriting_loading),
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.TopCenter)
                            .width(getPx2dp(imageAreaRect.width()).dp)
                            .aspectRatio(3.71f)
                            .offset(y = (scanLinePosition.value * loadingImageHeight).dp),
                        contentScale = ContentScale.FillWidth
                    )
                } else {
                    val loadingImageHeight = max(
                        getPx2dp((imageAreaRect.height() / 3.71f).toInt()),
                        getPx2dp(imageAreaRect.width())
                    )
                    Image(
                        painter = painterResource(id = R.drawable.odin_check_photowriting_loading_rotation),
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.TopCenter)
                            .height(getPx2dp(imageAreaRect.height()).dp)
                            .width(getPx2dp((imageAreaRect.height() / 3.71f).toInt()).dp)
                            .offset(x = (scanLinePosition.value * loadingImageHeight).dp * -1),
                        contentScale = ContentScale.FillBounds
                    )
                }
            }
        }

        // 底部的 loading text
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(120.dp)
                .background(Color.Black),
            contentAlignment = Alignment.Center
        ) {
            if (type == PhotoWritingType.PHOTO_TO_TEXT) {
                // Called with default arguments, so the Lottie loader and text draw unrotated in
                // this layout.
                LoadingLottieLoader()
            } else {
                LoadingText()
            }
        }
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(20.dp)
                .background(Color.Black)
        )

    }
}

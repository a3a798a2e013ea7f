/*
 * Shows a non-cancelable loading overlay while a photographed composition is being recognized. A
 * Compose view draws a scan-line image that sweeps repeatedly across cropRect, next to a black bar
 * holding a status text. Callers set isLandscape, cropRect and type before the dialog creates its
 * view, because the setContent lambda reads them when it composes. The current screen orientation
 * picks one of two layouts: a column with the bar at the bottom, or a row with the bar on the
 * right. Within either layout, isLandscape chooses between a vertical sweep and a horizontal
 * sweep.
 */
package com.cytavel.android.odin.check.engcheck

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
import com.cytavel.android.solar.next.compose.ui.toScaledSp
import com.cytavel.android.solar.next.core.utils.getPx2dp
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class EnglishLoadingDialog : DialogFragment() {

    /**
     * Passed to the composables as isPad; when true, they draw the rotated image and sweep
     * horizontally instead of vertically.
     */
    var isLandscape: Boolean = false
    /**
     * Crop area in pixels; each composable turns it into dp offsets and sizes inside its padded
     * content box.
     */
    var cropRect: Rect = Rect()
    var type: PhotoWritingType = PhotoWritingType.PHOTO_TO_TEXT

    /**
     * Reads the live configuration, so a rotation that recreates the view can switch between the
     * column and row layouts.
     */
    private val isLandscapePad: Boolean
        get() = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    override fun getTheme(): Int {
        return R.style.Theme_Dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Keeps back presses and outside touches from closing the overlay, so its owner must
        // dismiss it.
        isCancelable = false
        // requireDialog works here because DialogFragment creates its dialog before onCreateView.
        CoreDelegateHelper.getUIUtils().initWindow(requireDialog().window!!)
        setNavigationBar(requireDialog().window, false, false)
        val view = ComposeView(requireContext())
        view.setContent {
            if (isLandscapePad) {
                EnglishCheckLandscapeLoadingApp(cropRect, type, isLandscape)
            } else {
                EnglishCheckLoadingApp(cropRect, type, isLandscape)
            }
        }
        return view
    }
}

@Composable
internal fun EnglishCheckLoadingApp(rect: Rect, type: PhotoWritingType, isPad: Boolean) {
    // Position runs from -1 to 1 and is multiplied by max to give the image's dp offset.
    val scanLinePosition = remember { Animatable(-1f) }
    val coroutineScope = rememberCoroutineScope()
    // The loop runs until the composable leaves composition, which cancels both the effect and the
    // remembered scope. Each pass sweeps from -1 to 1 over 2000 ms at constant speed, jumps back
    // to -1 and then pauses 100 ms.
    LaunchedEffect(Unit) {
        coroutineScope.launch {
            while (true) {
                scanLinePosition.animateTo(
                    targetValue = 1f,
                    animationSpec = tween(
                        durationMillis = 2000,
                        easing = LinearEasing
                    )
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
        // The crop rect's position is measured from inside this box's 16dp side and 42dp top
        // padding.
        Box(modifier = Modifier
            .weight(1f)
            .padding(horizontal = 16.dp)
            .padding(top = 42.dp)
        ) {
            Box(
                modifier = Modifier
                    .align(alignment = Alignment.TopStart)
                    .padding(
                        start = rect.left.getPx2dp().coerceAtLeast(0).dp,
                        top = rect.top.getPx2dp().coerceAtLeast(0).dp
                    )
                    .width(rect.width().getPx2dp().dp)
                    .height(rect.height().getPx2dp().dp)
            ) {
                if (!isPad) {
                    // The image is rect width wide and width/3.71 tall. Taking the larger of that
                    // height and the rect height makes the sweep cover the whole rect. For a rect
                    // of 742 x 1000 px, 742/3.71 gives 200 px, so max is the converted 1000 px.
                    // The image then moves from one rect height above the top to one rect height
                    // below it.
                    val max = maxOf((rect.width() / 3.71F).toInt().getPx2dp(), rect.height().getPx2dp())
                    Image(
                        painter = painterResource(R.drawable.odin_check_photowriting_loading),
                        contentDescription = null,
                        modifier = Modifier
                            .align(alignment = Alignment.TopCenter)
                            .width(rect.width().getPx2dp().dp)
                            .aspectRatio(3.71F)
                            .offset(y = (scanLinePosition.value * max).dp, x = 0.dp),
                        contentScale = ContentScale.FillWidth
                    )
                } else {

                    // In this case the image is rect height tall and height/3.71 wide, and max is
                    // the larger of that width and the rect width.
                    val max = maxOf(
                        (rect.height() / 3.71F).toInt().getPx2dp(),
                        rect.width().getPx2dp()
                    )
                    Image(
                        painter = painterResource(R.drawable.odin_check_photowriting_loading_rotation),
                        contentDescription = null,
                        modifier = Modifier
                            .align(alignment = Alignment.TopCenter)
                            .height(rect.height().getPx2dp().dp)
                            .width((rect.height() / 3.71F).toInt().getPx2dp().dp)
                            .offset(y = 0.dp, x = -(scanLinePosition.value * max).dp),
                        contentScale = ContentScale.FillBounds
                    )
                }
            }
        }
        // Black bar holding the status text, followed by a 20dp black strip below it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(120.dp)
                .background(color = Color.Black),
            contentAlignment = Alignment.Center
        ) {
            EnglishCheckLoadingText()
        }
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(20.dp)
            .background(color = Color.Black))
    }
}

@Composable
internal fun EnglishCheckLandscapeLoadingApp(rect: Rect, type: PhotoWritingType, isPad: Boolean) {
    val scanLinePosition = remember { Animatable(-1f) }
    val coroutineScope = rememberCoroutineScope()
    LaunchedEffect(Unit) {
        // The loop uses the same timing as the column layout: a 2000 ms linear sweep from -1 to 1,
        // a jump back and a 100 ms pause, stopping when the composable leaves composition.
        coroutineScope.launch {
            while (true) {
                scanLinePosition.animateTo(
                    targetValue = 1f,
                    animationSpec = tween(
                        durationMillis = 2000,
                        easing = LinearEasing
                    )
                )
                scanLinePosition.snapTo(-1f)
                delay(100)
            }
        }
    }
    Row(
        modifier = Modifier.fillMaxSize(),
        horizontalArrangement = Arrangement.Start,
    ) {
        // The weight gives the crop area all the width left after the 140dp bar and the 20dp
        // strip.
        Box(modifier = Modifier.weight(1f).fillMaxHeight().padding(vertical = 16.dp)) {
            Box(
                modifier = Modifier
                    .align(alignment = Alignment.TopStart)
                    .padding(
                        start = rect.left.getPx2dp().coerceAtLeast(0).dp,
                        top = rect.top.getPx2dp().coerceAtLeast(0).dp
                    )
                    .width(rect.width().getPx2dp().dp)
                    .height(rect.height().getPx2dp().dp)
            ) {
                if (!isPad) {
                    // The max value here matches the column layout: the larger of the image height
                    // (width/3.71) and the rect height.
                    val max = maxOf((rect.width() / 3.71F).toInt().getPx2dp(), rect.height().getPx2dp())
                    Image(
                        painter = painterResource(R.drawable.odin_check_photowriting_loading),
                        contentDescription = null,
                        modifier = Modifier
                            .align(alignment = Alignment.TopCenter)
                            .width(rect.width().getPx2dp().dp)
                            .aspectRatio(3.71F)
                            .offset(y = (scanLinePosition.value * max).dp, x = 0.dp),
                        contentScale = ContentScale.FillWidth
                    )
                } else {

                    // In this case the image is rect height tall and height/3.71 wide, and max is
                    // the larger of that width and the rect width.
                    val max = maxOf(
                        (rect.height() / 3.71F).toInt().getPx2dp(),
                        rect.width().getPx2dp()
                    )
                    Image(
                        painter = painterResource(R.drawable.odin_check_photowriting_loading_rotation),
                        contentDescription = null,
                        modifier = Modifier
                            .align(alignment = Alignment.TopCenter)
                            .height(rect.height().getPx2dp().dp)
                            .width((rect.height() / 3.71F).toInt().getPx2dp().dp)
                            .offset(y = 0.dp, x = -(scanLinePosition.value * max).dp),
                        contentScale = ContentScale.FillBounds
                    )
                }
            }
        }
        // Vertical black bar on the right, followed by a 20dp black strip along the edge.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .width(140.dp)
                .background(color = Color.Black),
            contentAlignment = Alignment.Center
        ) {
            EnglishCheckLoadingText(true)
        }
        Spacer(modifier = Modifier
            .fillMaxHeight()
            .width(20.dp)
            .background(color = Color.Black))
    }
}


@Composable
internal fun EnglishCheckLoadingText(landScape: Boolean = false) {
    // The text starts empty and is filled in by the effect after the first composition, so the
    // first frame has no label.
    var showText by remember {
        mutableStateOf("")
    }
    LaunchedEffect(Unit) {
        showText = "作文内容识别中…"
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .graphicsLayer(rotationZ = if (landScape) -90f else 0f),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = showText,
            color = Color.White,
            fontSize = 16.toScaledSp()
        )
    }
}

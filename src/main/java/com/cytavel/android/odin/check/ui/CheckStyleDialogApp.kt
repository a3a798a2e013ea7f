package com.cytavel.android.odin.check.ui

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.cytavel.android.odin.check.R
import com.cytavel.android.odin.check.data.CheckStyleData
import com.cytavel.android.odin.check.frog.CheckResultFrog
import com.cytavel.android.odin.sdkapi.OdinDelegateHelper
import com.cytavel.android.odin.sdkapi.OdinProductConfig
import com.cytavel.android.solar.next.compose.ui.noRippleClickable
import com.cytavel.android.solar.next.compose.ui.drawGradientBackground
import com.cytavel.android.solar.next.compose.ui.primaryColor
import com.cytavel.android.solar.next.compose.ui.secondaryColor
import com.cytavel.android.solar.next.compose.ui.gradientAngle
import com.cytavel.android.solar.next.compose.ui.whiteColor
import com.cytavel.android.solar.next.compose.ui.accentColor
import com.cytavel.android.solar.next.compose.ui.highlightColor
import com.cytavel.android.solar.next.compose.ui.neutralColor2
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.odin.core.data.IDName
import com.cytavel.android.solar.next.webapp.share.ui.getOdinSp
import kotlinx.coroutines.flow.StateFlow

/**
 * Chip taps and confirm taps are both reported as style ids, and queryId is only forwarded to the
 * customise banner, so updating userStyleData after a tap is left to the caller.
 */
@Composable
fun CheckStyleDialogApp(
    onStyleSet: (Int) -> Unit,
    onCloseClick: () -> Unit,
    userStyleData: StateFlow<CheckStyleData>,
    onClickStyle: (Int) -> Unit,
    queryId: String
) {
    val state = userStyleData.collectAsState().value
    val chooseStyle = state.chooseStyle
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = Color.White,
                shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
            ),
        verticalArrangement = Arrangement.Top
    ) {
        DialogTitleBar(onCloseClick)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 8.dp, end = 8.dp, bottom = 20.dp),
            horizontalArrangement = Arrangement.Start
        ) {
            // Every chip whose id equals chooseStyle draws as selected, so the highlight follows
            // whatever id the caller last emitted.
            state.styleList.forEach {
                this.StyleItem(it, chooseStyle, onClick = onClickStyle)
            }
            // Fill the row up to three slots
            repeat(3 - state.styleList.size) {
                // A spacer has the same weight and padding as a chip, so a short list keeps each
                // chip at a third of the row. With two styles one spacer is added. With more than
                // three the count is negative and repeat runs zero times.
                Box(modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 8.dp))
            }
        }
        CustomBar(state, queryId)
        ConfirmBtn(chooseStyle, onStyleSet)
    }
}

/**
 * Taps are read through noRippleClickable, so the gradient pill shows no ripple.
 */
@Composable
private fun ConfirmBtn(chooseStyle: Int, onStyleSet: (Int) -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
            .height(44.dp)
            .clip(RoundedCornerShape(22.dp))
            .drawGradientBackground(listOf(primaryColor, secondaryColor), gradientAngle)
            .noRippleClickable {
                // -1 means no style chosen, so a tap before any chip is picked reports nothing.
                if (chooseStyle != -1) {
                    onStyleSet(chooseStyle)
                }
            },
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = "确定",
            color = whiteColor,
            fontSize = 16.getOdinSp()
        )
    }
}

/**
 * Type 1 shows a static hint and type 2 shows a banner with a button to the customise page; any
 * other value renders nothing.
 */
@Composable
private fun CustomBar(data: CheckStyleData, queryId: String) {
    // This requires the composition's context to be an Activity, because the unchecked cast throws
    // otherwise; it is read before the type check, so it applies even when nothing is shown.
    val activity = LocalContext.current as Activity
    if (data.customBarType == 1) {
        Row(
            modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 20.dp),
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                text = "*",
                color = Color.Red,
                fontSize = 12.getOdinSp()
            )
            Text(
                text = "可到「我的」-「自定义点评风格」中修改自定义示例",
                color = accentColor,
                fontSize = 12.getOdinSp()
            )
        }
    } else if (data.customBarType == 2) {
        Box(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(bottom = 20.dp)
        ) {
            // Banner tint depends on the host product
            val bgColor = when (CoreDelegateHelper.getAppConfig().hostProductId) {
                // Both listed host ids get a tint with alpha byte 0x1A, while any other host id
                // falls back to an opaque color.
                211 -> Color(0x1A3D94FF)
                611 -> Color(0x1AFFC021)
                else -> Color(0xFFEEEEFF)
            }
            Row(
                modifier = Modifier
                    .background(bgColor, shape = RoundedCornerShape(10.dp))
                    .padding(horizontal = 12.dp)
                    .padding(vertical = 10.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "老师可以自定义符合自己要求的点评风格",
                    color = neutralColor2,
                    fontSize = 12.getOdinSp()
                )
                Box(modifier = Modifier
                    .background(
                        primaryColor,
                        shape = RoundedCornerShape(16.dp),
                    )
                    .height(32.dp)
                    .align(Alignment.CenterVertically)
                    .clickable {
                        // Unlike confirm and close, this button uses clickable, so it shows a
                        // ripple.
                        openCustomStyleWebPage(activity, queryId)
                    }) {
                    Text(
                        text = "去自定义", modifier = Modifier
                            .align(Alignment.Center)
                            .padding(horizontal = 8.dp),
                        color = whiteColor,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}

/**
 * Joins the host from the URL delegate with a fixed hash-route path and opens it with the status
 * bar hidden. It then logs the click together with queryId. The event is sent only after the open
 * call returns, so a throw while opening skips the log.
 */
internal fun openCustomStyleWebPage(activity: Activity, queryId: String) {
    val hostUrl = OdinDelegateHelper.getUrlUtilsDelegate().host
    var url = "${hostUrl}/h5/odin-web-check-composition/custom-style.html#/"
    CoreDelegateHelper.getWebAppHelper().toWebPageHideStatusBar(activity, url, OdinProductConfig())
    CheckResultFrog().clickEvaluateFloatEvaluateStyleCustomize("1", queryId, "single")
}

/**
 * Stacks three children in one Box: a decorative image pinned top-end and clipped to the panel's
 * 16dp corner, the centred title, and a close icon at the center end drawn last so it sits on top
 * of the image.
 */
@Composable
private fun DialogTitleBar(onClose: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 24.dp)
    ) {
        Image(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .clip(RoundedCornerShape(topEnd = 16.dp)),
            painter = painterResource(R.drawable.odin_check_result_styledialog_bg),
            contentDescription = null,
        )
        Text(
            text = "请选择点评风格",
            modifier = Modifier.align(Alignment.Center),
            color = highlightColor,
            fontSize = 16.getOdinSp(),
            fontWeight = FontWeight(500)
        )

        Image(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = 16.dp)
                .noRippleClickable {
                    // Closing is left entirely to the caller; this only forwards the tap.
                    onClose()
                },
            painter = painterResource(R.drawable.odin_check_login_closebtn),
            contentDescription = null,
        )
    }
}

@Composable
fun RowScope.StyleItem(
    styleData: IDName,
    chooseStyle: Int,
    onClick: (Int) -> Unit = {}
) {
    val isSelected = styleData.id == chooseStyle
    val bgColor = if (isSelected) {
        primaryColor.copy(alpha = 0.1f)
    } else {
        Color(0xFFF4F4F4)
    }
    val borderColor =
        if (isSelected && OdinProductConfig().productId == CoreDelegateHelper.getAppConfig().hostProductId) {
            AppMainColor
        } else {
            Color.Transparent
        }
    val textColor =
        if (isSelected) neutralColor2 else highlightColor
    Box(
        modifier = Modifier
            .height(40.dp)
            .weight(1f)
            .padding(horizontal = 8.dp)
            .background(color = bgColor, shape = RoundedCornerShape(8.dp))
            .border(width = 1.dp, color = borderColor, shape = RoundedCornerShape(8.dp))
            .clickable {
                // Only the id is reported, so the caller must map it back to a style if it needs
                // the name.
                onClick(styleData.id)
            },
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = styleData.name,
            color = textColor,
            fontSize = 14.getOdinSp()
        )
    }
}

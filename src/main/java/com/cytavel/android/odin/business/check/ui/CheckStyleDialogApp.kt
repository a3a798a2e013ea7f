package com.cytavel.android.odin.business.check.ui

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.cytavel.android.odin.R
import com.cytavel.android.odin.business.check.data.CheckStyleData
import com.cytavel.android.odin.business.check.frog.CheckResultFrog
import com.cytavel.android.odin.business.login.noRippleClickable as odinDebouncedClick
import com.cytavel.android.solar.next.compose.ui.primaryColor as colorPrimary
import com.cytavel.android.solar.next.compose.ui.neutralColor1 as colorTextPrimary
import com.cytavel.android.solar.next.compose.ui.neutralColor2 as colorTextSecondary
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.core.data.IDName
import com.cytavel.android.odin.webapp.share.ui.odinSp
import kotlinx.coroutines.flow.StateFlow

@Composable
fun CheckStyleDialogApp(
    onStyleSet: (styleId: Int) -> Unit,
    onCloseClick: () -> Unit,
    userStyleData: StateFlow<CheckStyleData>,
    onClickStyle: (Int) -> Unit,
    queryId: String
) {
    // Collecting here recomposes the whole dialog on each emission, so the list, the selection and
    // the bar type always come from the same snapshot.
    val data by userStyleData.collectAsState()
    // The same value drives the chip highlight and the confirm button, so what the user sees
    // selected is exactly what onStyleSet receives.
    val chooseStyle = data.chooseStyle
    // The top corners are rounded by 16dp and the bottom corners are square, so the panel sits
    // flush against the bottom edge. DialogTitleBar clips its background image to the same top-end
    // radius.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                Color.White,
                RoundedCornerShape(
                    topStart = 16.dp,
                    topEnd = 16.dp,
                    bottomStart = 0.dp,
                    bottomEnd = 0.dp
                )
            )
    ) {
        DialogTitleBar(onCloseClick)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp, 0.dp, 8.dp, 20.dp),
            horizontalArrangement = Arrangement.Start
        ) {
            // Each chip gets weight 1 inside this Row, so n chips plus the filler boxes below
            // share the width equally.
            data.styleList.forEach { styleData ->
                StyleItem(
                    styleData,
                    chooseStyle,
                    { onClickStyle(it) },
                )
            }
            // pad the row up to three slots
            repeat(3 - data.styleList.size) {
                // These empty boxes have the same weight and padding as a chip. With one style,
                // two fillers keep that chip at a third of the width instead of stretching it.
                // With three or more styles the count is zero or negative, and repeat runs no
                // iterations.
                Box(
                    modifier = Modifier
                        .weight(1F)
                        .padding(8.dp, 0.dp)
                )
            }
        }
        CustomBar(data, queryId)
        // The button is disabled while chooseStyle is -1, which marks that no style is selected.
        ConfirmBtn(
            chooseStyle,
            onStyleSet
        )
    }


}

@Composable
private fun ConfirmBtn(
    selectId: Int,
    onGradeSet: (Int) -> Unit,
) {
    // 确认选择
    Button(
        onClick = { onGradeSet.invoke(selectId) },
        enabled = selectId != -1,
        colors = ButtonDefaults.buttonColors(
            containerColor = Color(0xFF5A5AFF),
            contentColor = Color.White,
            disabledContainerColor = Color(0x805A5AFF),
            disabledContentColor = Color(0x80FFFFFF)
        ),
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp, 0.dp, 16.dp, 16.dp)
            .height(50.dp),
    ) {
        Text(
            text = "确定",
        )
    }
}

/**
 * What appears below the chips depends on customBarType. Type 1 shows a red asterisk and a hint
 * line, type 2 shows a tinted banner with a customize button, and any other value shows nothing
 * and adds no spacing.
 */
@Composable
private fun CustomBar(data: CheckStyleData, queryId: String) {
    // This cast requires the composition's context to be an Activity, because the web page launch
    // below needs one. Any other context makes the cast throw.
    val activity = LocalContext.current as Activity
    when (data.customBarType) {
        1 -> {
            Row(
                modifier = Modifier
                    .padding(16.dp, 0.dp, 16.dp, 20.dp),
                horizontalArrangement = Arrangement.Start,
            ) {
                Text(
                    text = "*",
                    color = Color.Red,
                    fontSize = 12.odinSp,
                )
                Text(
                    text = "可到「我的」-「自定义点评风格」中修改自定义示例",
                    color = colorTextSecondary,
                    fontSize = 12.odinSp
                )
            }
        }
        2 -> {
            Box(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 20.dp)
            ) {
                Row(
                    modifier = Modifier
                        .background(
                            color = Color(0xFFEEEEFF),
                            shape = RoundedCornerShape(10.dp)
                        )
                        .padding(horizontal = 12.dp)
                        .padding(vertical = 10.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "老师可以自定义符合自己要求的点评风格",
                        color = colorPrimary,
                        fontSize = 12.odinSp,
                    )
                    // The pill is 32dp high with a 16dp corner radius, so its ends are fully
                    // rounded.
                    Box(
                        modifier = Modifier
                            .background(
                                color = colorPrimary,
                                shape = RoundedCornerShape(16.dp)
                            )
                            .height(32.dp)
                            .align(Alignment.CenterVertically)
                            .odinDebouncedClick {
                                // The target URL is the host from urlUtils concatenated with a
                                // fixed path. The path ends in "#/", so the page's route is
                                // carried in the URL fragment.
                                val qStr = CoreDelegateHelper.urlUtils.getHost()
                                val interLinkPath = "/h5/odin-web-check-composition/custom-style.html#/"
                                val fullLin = "$qStr$interLinkPath"
                                // The analytics event is sent after the navigation call, on every
                                // click that passes the debounce.
                                CoreDelegateHelper.webAppHelper.toWebPageHideStatusBar(activity,fullLin)
                                CheckResultFrog().clickEvaluateFloatEvaluateStyleCustomize(
                                    "1",
                                    queryId,
                                    "single"
                                )
                            }
                    ) {
                        Text(
                            text = "去自定义",
                            color = Color.White,
                            textAlign = TextAlign.Center,
                            modifier = Modifier
                                .align(Alignment.Center)
                                .padding(8.dp, 0.dp)
                        )
                    }
                }
            }
        }
        else -> {}
    }

}

/**
 * Stacks three children in one Box. The decorative background image is clipped to a 16dp top-end
 * corner, the title is centered, and the close icon sits at the center end with 16dp inset. The
 * 24dp bottom padding separates it from the chip row.
 */
@Composable
private fun DialogTitleBar(onCloseClick: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 24.dp)
    ) {
        // The image has no content description, so accessibility services skip it as decoration.
        Image(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .clip(
                    RoundedCornerShape(
                        topStart = 0.dp,
                        topEnd = 16.dp,
                        bottomStart = 0.dp,
                        bottomEnd = 0.dp
                    )
                ),
            painter = painterResource(id = com.cytavel.android.odin.check.R.drawable.odin_check_result_styledialog_bg),
            contentDescription = null
        )
        Text(
            modifier = Modifier.align(Alignment.Center),
            text = "请选择点评风格",
            fontSize = 16.odinSp,
            fontWeight = FontWeight.W500,
            color = colorTextPrimary
        )
        // This is the only way out from inside the dialog. It calls onCloseClick through the
        // debounced, ripple-free click modifier.
        Image(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = 16.dp)
                .odinDebouncedClick {
                    onCloseClick()
                },
            painter = painterResource(id = R.drawable.login_closebtn),
            contentDescription = null
        )
    }
}


@Composable
fun RowScope.StyleItem(
    styleData: IDName,
    selectedId: Int,
    onClick: (Int) -> Unit = {}
) {
    val bgColor = if (styleData.id == selectedId) Color(0x1A5A5AFF) else Color(0xFFF4F4F4)
    // Unselected chips still draw a 1dp border, but in transparent color, so selecting a chip does
    // not shift its layout.
    val borderColor =
        if (styleData.id == selectedId) Color(0xFF5A5AFF) else Color.Transparent
    val textColor = if (styleData.id == selectedId) colorPrimary else colorTextPrimary
    // The order of the modifiers matters. The padding comes before background, border and click,
    // so the 8dp gap between chips is neither painted nor clickable.
    Box(
        contentAlignment = Alignment.Center,
        modifier = Modifier
            .weight(1F)
            .height(40.dp)
            .padding(horizontal = 8.dp)
            .background(
                bgColor,
                RoundedCornerShape(8.dp)
            )
            .border(1.dp, borderColor, RoundedCornerShape(8.dp))
            .odinDebouncedClick {
                // Only the id is reported. The highlight changes only after the caller updates
                // selectedId.
                onClick(styleData.id)
            }
    ) {
        Text(
            text = styleData.name,
            color = textColor,
            fontSize = 14.odinSp
        )
    }
}

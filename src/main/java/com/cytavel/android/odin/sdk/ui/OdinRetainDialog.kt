/*
 * Shows a modal Compose dialog that asks the user to stay, with a fixed image, a bold title, an
 * optional description and two equal-width pill buttons below. The caller owns visibility. The
 * cancel button calls onDismissRequest, and so do back press and outside taps when cancelable is
 * true. The gradient button calls onConfirmation. The dialog stays on screen until the caller
 * stops composing it, because neither callback removes it. Text sizes use odinSp and every colour
 * comes from the shared theme values.
 */
package com.cytavel.android.odin.sdk.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.cytavel.android.odin.sdk.R
import com.cytavel.android.solar.next.compose.ui.accentColor
import com.cytavel.android.solar.next.compose.ui.drawGradientBackground
import com.cytavel.android.solar.next.compose.ui.gradientAngle
import com.cytavel.android.solar.next.compose.ui.highlightColor
import com.cytavel.android.solar.next.compose.ui.neutralColor1
import com.cytavel.android.solar.next.compose.ui.primaryColor
import com.cytavel.android.solar.next.compose.ui.secondaryColor
import com.cytavel.android.solar.next.compose.ui.whiteColor
import com.cytavel.android.solar.next.webapp.share.ui.odinSp

/**
 * 挽留弹窗：标题、可选描述、取消与确认按钮
 */
@Composable
fun OdinRetainDialog(
    mainTitle: String,
    description: String,
    confirmString: String,
    cancelString: String,
    onDismissRequest: () -> Unit,
    onConfirmation: () -> Unit,
    cancelable: Boolean = true
) {
    // When cancelable is false, back press and outside taps are ignored, so the cancel button is
    // the only way left to reach onDismissRequest. All dismiss routes share one callback, so the
    // caller cannot tell them apart.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            dismissOnClickOutside = cancelable,
            dismissOnBackPress = cancelable
        )
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
        ) {
            // Padding is applied before background, so the 90.dp bottom gap stays transparent
            // outside the white card. Because the dialog centres the whole box, this lifts the
            // visible card above the window centre.
            Column(
                modifier = Modifier
                    .padding(top = 0.dp, bottom = 90.dp)
                    .background(color = Color.White, shape = RoundedCornerShape(16.dp)),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
            ) {
                Spacer(modifier = Modifier.height(12.dp))
                // A null contentDescription makes accessibility services treat the image as
                // decorative and skip it.
                Image(painter = painterResource(id = R.drawable.odin_check_sdk_login_retaindialog), contentDescription = null)
                Text(
                    text = mainTitle,
                    modifier = Modifier.padding(top = 12.dp, bottom = 10.dp),
                    color = neutralColor1,
                    fontSize = 16.odinSp,
                    fontWeight = FontWeight.W600
                )

                // An empty description removes the whole Text along with its 10.dp bottom padding.
                // The title's own 10.dp bottom padding plus the row's 10.dp top padding then
                // separate the title from the buttons.
                if (description.isNotEmpty()) {
                    Text(
                        text = description,
                        modifier = Modifier
                            .padding(bottom = 10.dp)
                            .padding(horizontal = 16.dp),
                        color = neutralColor1,
                        fontSize = 14.odinSp
                    )
                }

                // Both button columns have weight 1f, so they split whatever width is left after
                // the fixed 10.dp spacer. For example, 300.dp of row content leaves 290.dp, which
                // gives 145.dp per button.
                Row(
                    modifier = Modifier
                        .padding(top = 10.dp, bottom = 20.dp)
                        .padding(horizontal = 10.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top,
                ) {
                    // The outline is drawn from the border's own 20.dp shape. The clip that
                    // follows rounds the inner white fill and its click ripple. With a radius of
                    // half the 40.dp height, both ends become full semicircles.
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .height(40.dp)
                            .border(BorderStroke(1.dp, highlightColor), RoundedCornerShape(20.dp))
                            .clip(RoundedCornerShape(20.dp)),
                    ) {
                        // The click target fills the whole clipped pill, so a tap anywhere inside
                        // the outline counts as cancel.
                        Column(modifier = Modifier
                            .fillMaxSize()
                            .background(color = Color.White)
                            .clickable { onDismissRequest() }, horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center) {
                            Text(text = cancelString, color = accentColor, fontSize = 16.odinSp)
                        }
                    }
                    Spacer(modifier = Modifier.width(10.dp))
                    // This pill has no border, so the clip alone gives it its shape. The clip also
                    // keeps the gradient and the ripple from spilling past the rounded ends.
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .height(40.dp)
                            .clip(RoundedCornerShape(20.dp)),
                    ) {
                        // The gradient runs from primaryColor to secondaryColor at gradientAngle,
                        // and the white label is drawn on top of it.
                        Column(modifier = Modifier.fillMaxSize()
                            .drawGradientBackground(listOf(primaryColor, secondaryColor), gradientAngle)
                            .clickable { onConfirmation() }, horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center) {
                            Text(text = confirmString, color = whiteColor, fontSize = 16.odinSp)
                        }
                    }
                }
            }
        }
    }
}

/*
 * Shows a modal dialog that asks the user to confirm abandoning a login, with a cancel button and
 * a confirm button. The Dialog content is a white rounded card holding an image, a title, an
 * optional subtitle and a row of two equal-width pill buttons. The back key, taps outside and the
 * cancel button all call onDismissRequest, while only the confirm button calls onConfirmation. The
 * dialog stays on screen while it is composed, so callers hide it by no longer composing it from
 * these callbacks.
 */
package com.cytavel.android.odin.business.login.ui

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
import com.cytavel.android.odin.R
import com.cytavel.android.odin.business.login.theme.themeColor2
import com.cytavel.android.odin.business.login.theme.themeColor6
import com.cytavel.android.solar.next.webapp.share.ui.getOdinSp

/**
 * cancelable sets both dismissOnBackPress and dismissOnClickOutside, so when it is false the two
 * buttons are the only way to close the dialog.
 */
@Composable
fun LoginRetainDialog(
    title: String = "真的要放弃本次登录吗？",
    subtitle: String = "不登录无法保留学习记录",
    confirmText: String = "继续登录",
    cancelText: String = "放弃并返回",
    onDismissRequest: () -> Unit,
    onConfirmation: () -> Unit,
    cancelable: Boolean = true,
) = Dialog(
    onDismissRequest = onDismissRequest,
    properties = DialogProperties(
        dismissOnBackPress = cancelable,
        dismissOnClickOutside = cancelable,
    ),
) {
    // The Box fills the dialog width, and its 16dp padding insets the card on every side.
    Box(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
    ) {
        // The 90dp bottom padding comes before clip and background, so that space is left
        // unpainted and transparent below the card rather than becoming part of the white area.
        Column(
            modifier = Modifier
                .padding(bottom = 90.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(Color.White),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
        ) {
            // 内容区
            Spacer(modifier = Modifier.height(12.dp))
            // A null contentDescription marks the image as decorative, so accessibility services
            // skip it.
            Image(
                painter = painterResource(id = R.drawable.login_retaindialog),
                contentDescription = null,
                modifier = Modifier,
            )
            Text(
                text = title,
                modifier = Modifier.padding(top = 12.dp, bottom = 10.dp),
                color = themeColor2,
                fontSize = getOdinSp(16),
                fontWeight = FontWeight.SemiBold,
            )
            // An empty subtitle removes the whole Text, including its padding, so the gap above
            // the buttons shrinks. The title is always shown.
            if (subtitle.isNotEmpty()) {
                Text(
                    text = subtitle,
                    modifier = Modifier.padding(bottom = 10.dp).padding(horizontal = 16.dp),
                    color = themeColor2,
                    fontSize = getOdinSp(14),
                )
            }
            // 按钮区
            Row(
                modifier = Modifier.padding(top = 10.dp, bottom = 20.dp).padding(horizontal = 10.dp).fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                // Because both button columns use weight(1f), they share the row width equally
                // after the 10dp spacer. A 20dp corner radius on a 40dp height gives fully rounded
                // ends, and the border is drawn before the clip so it follows the same shape.
                Column(
                    modifier = Modifier.weight(1f).height(40.dp).border(BorderStroke(1.dp, themeColor6), RoundedCornerShape(20.dp)).clip(RoundedCornerShape(20.dp)),
                ) {
                    // The click handler sits on the inner Column, so the pressed ripple stays
                    // inside the outer clip. The cancel button uses the same onDismissRequest as a
                    // back press.
                    Column(
                        modifier = Modifier.fillMaxSize().background(Color.White).clickable(onClick = onDismissRequest),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Text(
                            text = cancelText,
                            color = themeColor2,
                            fontSize = getOdinSp(16),
                        )
                    }
                }
                Spacer(modifier = Modifier.width(10.dp))
                // The confirm pill has no border, only a filled background, and it triggers
                // onConfirmation instead of dismissal.
                Column(
                    modifier = Modifier.weight(1f).height(40.dp).clip(RoundedCornerShape(20.dp)),
                ) {
                    Column(
                        modifier = Modifier.fillMaxSize().background(Color(0XFF5A5AFF)).clickable(onClick = onConfirmation),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Text(
                            text = confirmText,
                            color = Color.White,
                            fontSize = getOdinSp(16),
                        )
                    }
                }
            }
        }
    }
}

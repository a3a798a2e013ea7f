/*
 * Draws the avatar sheet content: a rounded light card holding a title, a small note line and two
 * option rows, with a separate white cancel bar below it. Every tap ends by calling onDismiss, so
 * the host closes on each choice. The option rows first call their callback when one is set, so a
 * null callback still closes the sheet.
 */
@file:JvmName("EditUserAvatarDialogKt")

package com.cytavel.android.odin.business.mypage.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.cytavel.android.odin.business.login.theme.themeColor2
import com.cytavel.android.odin.business.login.theme.themeColor3
import com.cytavel.android.solar.next.compose.ui.noRippleClickable
import com.cytavel.android.solar.next.webapp.share.ui.getOdinSp

@Composable
fun EditUserAvatarDialogApp(
    onTakePhoto: (() -> Unit)?,
    onPickFromAlbum: (() -> Unit)?,
    onDismiss: () -> Unit,
) {
    // The outer column gives the card and the cancel bar the same 12dp side margin.
    Column(
        modifier = Modifier.padding(horizontal = 12.dp),
        verticalArrangement = Arrangement.Top
    ) {
        // The background is drawn with its own rounded shape instead of a clip, so child content
        // is not cut at the corners.
        Column(
            modifier = Modifier
                .background(Color(0xFFF8F9FE), RoundedCornerShape(16.dp))
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                modifier = Modifier.padding(top = 20.dp, bottom = 4.dp),
                text = "更换头像",
                color = themeColor3,
                fontSize = getOdinSp(14)
            )

            // The 20dp bottom padding separates the note from the first divider.
            Text(
                modifier = Modifier.padding(bottom = 20.dp),
                text = "（头像每日仅可修改1次）",
                color = themeColor3,
                fontSize = getOdinSp(12)
            )

            Divider(
                thickness = 0.5.dp,
                color = Color(0xFFCECECE)
            )

            // Padding comes before the click modifier, so the 20dp above and below the label lies
            // outside the tap area, while fillMaxWidth makes the full row width tappable.
            Text(
                modifier = Modifier
                    .padding(vertical = 20.dp)
                    .fillMaxWidth()
                    .noRippleClickable {
                        // The callback runs before onDismiss, so it fires while the dialog is
                        // still showing.
                        onTakePhoto?.invoke()
                        onDismiss()
                    },
                text = "拍照",
                color = themeColor2,
                fontSize = getOdinSp(16),
                textAlign = TextAlign.Center,
            )

            Divider(
                thickness = 0.5.dp,
                color = Color(0xFFCECECE)
            )

            Text(
                modifier = Modifier
                    .padding(vertical = 20.dp)
                    .fillMaxWidth()
                    .noRippleClickable {
                        // Same order as the photo row: the callback runs first, then the sheet
                        // closes.
                        onPickFromAlbum?.invoke()
                        onDismiss()
                    },
                text = "从相册选择",
                color = themeColor2,
                fontSize = getOdinSp(16),
                textAlign = TextAlign.Center,
            )
        }

        Spacer(modifier = Modifier.height(8.dp))

        // The clip comes before the background so the white fill takes the 16dp corners, and the
        // click modifier is last, so the whole 53dp bar responds.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(53.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(Color.White)
                .noRippleClickable {
                    // Cancel only dismisses and calls neither option callback.
                    onDismiss()
                },
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = "取消",
                color = themeColor3,
                fontSize = getOdinSp(18)
            )
        }

        Spacer(modifier = Modifier.height(20.dp))
    }
}

/*
 * Draws a 44dp white title bar. A Row holds an optional back icon on the left and a text action on
 * the right, while the title sits in the same Box centered across the full width, separate from
 * the Row. Taps reach onLeftClick, and reach onRightClick only while isRightEnable is true, both
 * through noRippleClickable. A 0.5dp divider is drawn below the bar when needShowDivider is true.
 */
package com.cytavel.android.odin.business.common.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.cytavel.android.odin.R
import com.cytavel.android.odin.business.login.noRippleClickable
import com.cytavel.android.solar.next.compose.ui.neutralColor2 as textDisabledColor
import com.cytavel.android.solar.next.compose.ui.neutralColor1 as textPrimaryColor
import com.cytavel.android.solar.next.compose.ui.neutralColor5 as dividerColor
import com.cytavel.android.odin.webapp.share.ui.getOdinSp

/**
 * 标题栏
 *
 * @param title 标题
 * @param rightString 右侧文案
 * @param isRightEnable 右侧文案是否可点击
 * @param isBackVisible 是否显示返回按钮
 * @param onRightClick 右侧按钮点击回调
 * @param needShowDivider 是否需要显示分割线
 */
@Composable
fun TitleBar(
    title: String,
    rightString: String = "",
    isRightEnable: Boolean = true,
    isBackVisible: Boolean = true,
    onRightClick: () -> Unit = {},
    onLeftClick: () -> Unit = {},
    needShowDivider: Boolean = true,
) {
    Column(
        Modifier
            .fillMaxWidth()
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The Box stacks the Row and the title, so the title stays centered whether or not the
        // back icon or the right text is present.
        Box(
            Modifier
                .fillMaxWidth()
                .height(44.dp),
            contentAlignment = Alignment.Center
        ) {
            Row(
                Modifier
                    .fillMaxWidth()
                    .height(44.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (isBackVisible) {
                    // Padding is applied before noRippleClickable, so the 16dp start inset lies
                    // outside the tap area.
                    Image(
                        painterResource(R.drawable.titlebar_back), null,
                        modifier = Modifier
                            .padding(start = 16.dp)
                            .noRippleClickable { onLeftClick() },
                        contentScale = ContentScale.Fit
                    )
                }

                // Under SpaceBetween this zero-width Spacer is the middle item. When the back icon
                // is hidden it becomes the first item, so the right text still lands at the end
                // rather than the start.
                Spacer(Modifier.width(0.dp))

                // 右侧文案
                val rightColor = if (isRightEnable) textPrimaryColor else textDisabledColor
                Text(
                    rightString,
                    modifier = Modifier
                        .padding(end = 16.dp)
                        .noRippleClickable {
                            // The click handler stays attached when the action is disabled. The
                            // flag is checked here, so a disabled tap does nothing and only the
                            // color shows the state.
                            if (isRightEnable) {
                                onRightClick()
                            }
                        },
                    color = rightColor,
                    fontSize = getOdinSp(16)
                )
            }

            // 标题
            Text(
                title,
                color = textPrimaryColor,
                fontSize = getOdinSp(17),
                fontWeight = FontWeight.W500
            )
        }

        if (needShowDivider) {
            // The divider sits below the 44dp Box inside the Column, giving a total height of
            // 44.5dp when shown.
            Divider(thickness = 0.5.dp, color = dividerColor)
        }
    }
}

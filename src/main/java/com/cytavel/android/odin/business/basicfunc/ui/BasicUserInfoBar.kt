/*
 * Draws the basic-mode top bar, whose background and title fade with the caller's alpha. A
 * status-bar spacer sits above a 53dp row with an unlock-more-features button at its start. A
 * centered title is stacked over that row. Tapping the button runs BasicFunctionClickAction(3).
 */
package com.cytavel.android.odin.business.basicfunc.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity

import com.cytavel.android.odin.business.login.theme.themeColor1
import com.cytavel.android.odin.business.login.theme.themeColor2
import com.cytavel.android.solar.next.compose.ui.StatusBarSpacer
import com.cytavel.android.solar.next.compose.ui.noRippleClickable
import com.cytavel.android.solar.next.webapp.share.ui.getOdinSp

@Composable
fun BasicUserInfoBar(alpha: Float){
    // The cast requires this composable to sit under a FragmentActivity context; any other context
    // throws ClassCastException here.
    val activity = LocalContext.current as FragmentActivity
    Column(
        modifier = Modifier
            .background(Color.White.copy(alpha = alpha))
            .clickable(onClick = remember { {} }),
        verticalArrangement = Arrangement.Top
    ) {
        StatusBarSpacer()
        Box(modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)){
            Row(
                modifier = Modifier.height(53.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    Modifier
                        .noRippleClickable(remember { { BasicFunctionClickAction(3).invoke() } })
                        .background(themeColor1, RoundedCornerShape(16.dp))
                        .clip(RoundedCornerShape(32.dp)),
                ) {
                    Text(
                        text = "解锁更多功能",
                        modifier = Modifier
                            .align(Alignment.Center)
                            .padding(horizontal = 8.dp),
                        color = Color.White,
                        fontSize = getOdinSp(14)
                    )
                }
                // The weighted spacer takes the row's leftover width, keeping the button at the
                // start.
                Spacer(modifier = Modifier.weight(1f))

            }


            // Box stacks this title over the row, centered. Only it and the background use alpha,
            // so at alpha 0 both vanish while the button stays fully visible.
            Text(
                text = "首页",
                modifier = Modifier.align(Alignment.Center),
                color = themeColor2.copy(alpha = alpha),
                fontSize = getOdinSp(17),
                fontWeight = FontWeight.W500
            )



        }
    }
}

/*
 * Draws a white title bar 44dp tall with an optional back icon at the start, a subtitle at the end
 * that acts as a button, the title centered across the full width and an optional thin divider
 * below. The title sits in the Box on top of the row, not inside it, so side content of unequal
 * widths cannot push it off center. Taps reach the caller through noRippleClickable.
 */
package com.cytavel.android.solar.next.compose.ui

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

@Composable
fun TitleBar(
    title: String,
    subtitle: String = "",
    highlighted: Boolean = true,
    showBack: Boolean = true,
    onActionClick: () -> Unit = {},
    onBackClick: () -> Unit = {},
    showDivider: Boolean = true
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
    ) {
        Box(modifier = Modifier
            .fillMaxWidth()
            .height(44.dp), contentAlignment = Alignment.Center) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                if (showBack) {
                    val mod = Modifier
                        .padding(start = 16.dp)
                        .noRippleClickable {
                            onBackClick.invoke()
                        }

                    Image(
                        painter = painterResource(id = R.drawable.solar_next_compose_ui_titlebar_back),
                        contentDescription = null,
                        modifier = mod,
                        contentScale = ContentScale.Fit
                    )
                }

                // Keeps the subtitle at the end when showBack is false. SpaceBetween puts a lone
                // child at the start, but with this spacer first the text is pushed to the far
                // end.
                Spacer(modifier = Modifier.width(0.dp))

                // The subtitle looks active only when highlighted, which matches the click guard
                // below.
                val color = if (highlighted) {
                    neutralColor1
                } else {
                    neutralColor2
                }

                // An empty subtitle, the default, still lays out with its 16dp end padding.
                Text(
                    text = subtitle,
                    modifier = Modifier
                        .padding(end = 16.dp)
                        .noRippleClickable {
                            // the action only reacts while highlighted
                            if (highlighted) {
                                onActionClick.invoke()
                            }
                        },
                    color = color,
                    fontSize = 16.toScaledSp()
                )
            }

            // Drawn after the row, so it lies above it at the Box center and can overlap long side
            // content.
            Text(
                text = title,
                color = neutralColor1,
                fontSize = 17.toScaledSp(),
                fontWeight = FontWeight.W500
            )
        }
        if (showDivider) {
            Divider(thickness = 0.5.dp, color = neutralColor5)
        }
    }

}

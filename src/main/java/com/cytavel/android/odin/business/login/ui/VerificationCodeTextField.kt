/*
 * Draws the cells of a verification-code input inside BaseVerificationCodeTextField, which calls
 * the trailing lambda with maxLength, a cell index and the current code. Each cell works out its
 * state from the code length, picks a border colour, and shows the entered digit, a blinking
 * cursor or nothing.
 */
package com.cytavel.android.odin.business.login.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import com.cytavel.android.odin.business.common.ui.boxShadow
import com.cytavel.android.odin.business.login.theme.themeColor2
import com.cytavel.android.solar.next.webapp.share.ui.odinSp
import kotlinx.coroutines.delay

@Composable
fun VerificationCodeTextField(
    modifier: Modifier = Modifier,
    onValueChange: (String) -> Unit = {},
) {
    BaseVerificationCodeTextField(
        modifier = modifier,
        onValueChange = onValueChange
    ) { maxLength: Int, index: Int, code: String ->
        val fontSize = 30.odinSp
        // Example: with code "12", cells 0 and 1 are ENTERED, cell 2 is INPUTTING and every later
        // cell is PENDING, so at most one cell ever shows the cursor.
        val codeState = when {
            index < code.length -> CodeState.ENTERED
            index == code.length -> CodeState.INPUTTING
            else -> CodeState.PENDING
        }


        // Only ENTERED cells get a visible border; the other states use a transparent border, and
        // every card fill is white.
        val (cardColor, borderColor) = when (codeState) {
            CodeState.PENDING -> Color.White to Color.Transparent
            CodeState.ENTERED -> Color.White to Color(color = 0xFF738BFF)
            CodeState.INPUTTING -> Color.White to Color.Transparent
        }

        var isVisible by remember { mutableStateOf(true) }
        val blinkInterval = 600L
        // Toggles the cursor visibility to make it blink
        LaunchedEffect(blinkInterval) {
            while (true) {
                isVisible = !isVisible
                delay(blinkInterval)
            }
        }

        // key rebuilds the Card's content whenever the border colour changes, that is, when the
        // cell moves into or out of ENTERED.
        key(borderColor) {
            // Width is 276 integer-divided by maxLength, and height is 1.39 times that width. For
            // example, maxLength 6 gives 46 dp by about 63.9 dp.
            Card(
                modifier = Modifier
                    .border(BorderStroke(1.dp, borderColor), RoundedCornerShape(12.dp))
                    .boxShadow(
                        Color(0x145878FF),
                        5.dp,
                        0.dp,
                        DpOffset(0.dp, 4.dp),
                        RoundedCornerShape(12.dp)
                    )
                    .width((276 / maxLength).dp)
                    .height((276 / maxLength * 1.39).dp)
                ,
                colors = CardDefaults.cardColors(cardColor)
            ) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    when (codeState) {
                        CodeState.ENTERED -> Text(
                            text = code[index].toString(),
                            style = TextStyle(
                                fontSize = fontSize,
                                textAlign = TextAlign.Center,
                                color = themeColor2
                            )
                        )

                        CodeState.INPUTTING -> {
                            // The cursor bar is drawn only during the visible half of the blink
                            // cycle.
                            if (isVisible) {
                                Box(
                                    modifier = Modifier
                                        .width(3.dp)
                                        .height(40.dp)
                                        .border(1.5.dp, themeColor2)
                                )
                            }
                        }

                        CodeState.PENDING -> {}
                    }
                }
            }
        }
    }
}

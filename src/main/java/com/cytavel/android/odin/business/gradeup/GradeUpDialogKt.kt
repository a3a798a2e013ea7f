/*
 * Shows a modal Compose dialog that asks the user whether to stay in their current grade or move
 * up one grade. It reads the current grade id from the user manager and turns that id and the next
 * one into button labels through GRADE_MAP. The card is built in layers: a background image, then
 * a column with the title, description and two buttons, then a top icon drawn over both. The two
 * callbacks are the only way the user's choice leaves this code. The dialog cannot close itself,
 * so the caller decides what happens next and removes it from composition.
 */
package com.cytavel.android.odin.business.gradeup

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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.cytavel.android.odin.R
import com.cytavel.android.odin.business.login.theme.GradeBorderColor
import com.cytavel.android.odin.business.login.theme.GradeTextColor
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.utils.GRADE_MAP
import com.cytavel.android.solar.next.webapp.share.ui.odinSp

@Composable
internal fun OdinGradeUpDialogApp(
    onUpgrade: () -> Unit = {},
    onStay: () -> Unit = {},
) {
    val newGradeId = CoreDelegateHelper.userManager.getGradeId()
    // Both labels come from this one id. With id 3, the left button names grade 3 and the right
    // button names grade 3 + 1 = 4.
    val oldGradeContent = "留在${GRADE_MAP[newGradeId]}"
    val newGradeContent = "升入${GRADE_MAP[newGradeId + 1]}"

    // onDismissRequest does nothing, and back presses and outside taps are turned off, so the user
    // has to pick one of the two buttons. The dialog stays on screen until the caller stops
    // composing it.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
        )
    ) {
        val title = "升年级啦"
        val desc = "请选择开学后的年级"
        // Box children are drawn in order: the background image first, the content column on top
        // of it, and the top icon last, above everything. The 16dp padding keeps the card away
        // from the dialog edges.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            contentAlignment = Alignment.Center
        ) {
            // The image has a fixed height of 217dp and scales with FillWidth. Its corners are
            // clipped to 16dp so the card outline is rounded.
            Image(
                painterResource(R.drawable.gradeup_dialog_bg),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(217.dp)
                    .clip(RoundedCornerShape(16.dp)),
                contentScale = ContentScale.FillWidth,
            )

            Column(
                modifier = Modifier.padding(top = 33.dp, bottom = 37.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Together with the column's 33dp top padding, this spacer pushes the title,
                // description and buttons 105dp (33 + 72) below the column's top edge.
                Spacer(modifier = Modifier.height(72.dp))
                Row(
                    modifier = Modifier.padding(bottom = 10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Image(
                        painter = painterResource(R.drawable.gradeup_dialog_emoji),
                        contentDescription = null,
                    )
                    Text(
                        text = title,
                        color = GradeTextColor,
                        fontSize = 16.odinSp,
                        fontWeight = FontWeight.W600,
                    )
                }
                Text(
                    text = desc,
                    modifier = Modifier
                        .padding(bottom = 10.dp)
                        .padding(horizontal = 16.dp),
                    color = GradeTextColor,
                    fontSize = 14.odinSp,
                )
                // Both buttons use weight 1f, so after the 10dp spacer they split the remaining
                // row width equally.
                Row(
                    modifier = Modifier
                        .padding(top = 10.dp, bottom = 20.dp)
                        .padding(horizontal = 10.dp)
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.SpaceBetween,
                ) {
                    // The outer column draws the 20dp rounded border and clips. The inner column
                    // fills it with the white background and the click handler, so both the fill
                    // and the press ripple stay inside the pill shape.
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .height(40.dp)
                            .border(BorderStroke(1.dp, GradeBorderColor), RoundedCornerShape(20.dp))
                            .clip(RoundedCornerShape(20.dp))
                    ) {
                        Column(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(Color.White)
                                .clickable {
                                    // This only reports the choice. Nothing here closes the dialog
                                    // or changes the stored grade.
                                    onStay.invoke()
                                },
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            Text(
                                text = oldGradeContent,
                                color = GradeTextColor,
                                fontSize = 16.odinSp,
                            )
                        }
                    }
                    Spacer(modifier = Modifier.width(10.dp))
                    // This uses the same pill structure as the left button but has no border. Its
                    // inner column supplies a solid fill color instead.
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .height(40.dp)
                            .clip(RoundedCornerShape(20.dp))
                    ) {
                        Column(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(Color(0xFF5A5AFF))
                                .clickable {
                                    // Tapping anywhere in the filled pill reports the upgrade
                                    // choice. As with the stay button, dismissing the dialog is
                                    // left to the caller.
                                    onUpgrade.invoke()
                                },
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            Text(
                                text = newGradeContent,
                                color = Color.White,
                                fontSize = 16.odinSp,
                            )
                        }
                    }
                }
            }

            // This icon is drawn last and aligned to the Box's TopCenter, so it overlaps the top
            // of the card instead of taking space in the content column.
            Image(
                painter = painterResource(R.drawable.gradeup_dialog_top_icon),
                contentDescription = null,
                modifier = Modifier.align(Alignment.TopCenter),
            )
        }
    }
}

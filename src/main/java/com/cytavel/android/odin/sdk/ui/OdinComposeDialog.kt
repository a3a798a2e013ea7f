/*
 * Renders a modal confirm dialog in Jetpack Compose with an optional bold title, an optional
 * styled description, and a row holding an optional outlined cancel button beside a gradient
 * confirm button. The plain-string entry point wraps the description in an AnnotatedString and
 * delegates to the annotated variant, which builds the whole layout inside a Dialog. The caller
 * controls visibility: onDismissRequest fires on back press, outside taps and the cancel button,
 * onConfirmation fires on the confirm button, and the dialog stays shown until the caller stops
 * composing it.
 */
package com.cytavel.android.odin.sdk.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.cytavel.android.solar.next.compose.ui.accentColor
import com.cytavel.android.solar.next.compose.ui.drawGradientBackground
import com.cytavel.android.solar.next.compose.ui.gradientAngle
import com.cytavel.android.solar.next.compose.ui.highlightColor
import com.cytavel.android.solar.next.compose.ui.neutralColor1
import com.cytavel.android.solar.next.compose.ui.primaryColor
import com.cytavel.android.solar.next.compose.ui.secondaryColor
import com.cytavel.android.solar.next.compose.ui.whiteColor
import com.cytavel.android.solar.next.webapp.share.ui.getOdinSp

/**
 * 自定义弹窗
 *
 * @param mainTitle        标题
 * @param description      描述
 * @param confirmString    确定按钮文案
 * @param cancelString     取消按钮文案
 * @param onDismissRequest 关闭弹窗时调用
 * @param onConfirmation   点击确定按钮时调用
 */
@Composable
fun OdinComposeDialog(
    mainTitle: String,
    description: String,
    confirmString: String,
    cancelString: String,
    onDismissRequest: () -> Unit,
    onConfirmation: () -> Unit,
    cancelable: Boolean = true
    ) {
    // Wrapping the description as an AnnotatedString with no styles lets both entry points share
    // one layout; modifier and onTextLayout keep their defaults here.
    OdinComposeDialogAnnotatedString(
        mainTitle = mainTitle,
        description = AnnotatedString(description),
        confirmString = confirmString,
        cancelString = cancelString,
        onDismissRequest = onDismissRequest,
        onConfirmation = onConfirmation,
        cancelable = cancelable,
    )
}

/**
 * The modifier and onTextLayout parameters reach only the description text, not the card or
 * dialog.
 */
@Composable
fun OdinComposeDialogAnnotatedString(
    mainTitle: String,
    description: AnnotatedString,
    confirmString: String,
    cancelString: String,
    onDismissRequest: () -> Unit,
    onConfirmation: () -> Unit,
    modifier: Modifier = Modifier,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    cancelable: Boolean = true
) {
    // When cancelable is false, back press and outside taps no longer dismiss, but the cancel
    // button still calls onDismissRequest directly.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            dismissOnBackPress = cancelable,
            dismissOnClickOutside = cancelable
        )
    ) {
        // The 16dp padding plus the extra 90dp gives 106dp below the card, which shifts it upward
        // inside the dialog window.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .padding(bottom = 90.dp),
            shape = RoundedCornerShape(16.dp),
        ) {
            Column(
                modifier = Modifier.background(Color.White),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Top spacing is always added, even when both title and description are blank.
                Spacer(Modifier.height(24.dp))
                if (mainTitle.isNotBlank()) MainTitle(mainTitle)
                // The 10dp gap appears only when both blocks are shown, so a lone title or
                // description sits directly above the buttons.
                if (mainTitle.isNotBlank() && description.isNotBlank()) {
                    Spacer(Modifier.height(10.dp))
                }
                // Blank descriptions are skipped entirely, so onTextLayout is never invoked in
                // that case.
                if (description.text.isNotBlank()) DescriptionText(
                    text = description,
                    modifier = modifier,
                    onTextLayout = onTextLayout
                )
                Row(
                    modifier = Modifier
                        .padding(horizontal = 10.dp, vertical = 20.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    // With a blank cancel label, only the confirm button is drawn and its weight
                    // of 1 makes it span the full row.
                    if (cancelString.isNotBlank()) {
                        CancelButton(onDismissRequest, cancelString)
                        // The spacer belongs with the cancel button, so no stray gap remains when
                        // it is hidden; with both buttons, each takes half of the width left after
                        // this 10dp.
                        Spacer(Modifier.width(10.dp))
                    }
                    ConfirmButton(onConfirmation, confirmString)
                }
            }
        }
    }
}

/**
 * Must be called inside a Row, because weight comes from RowScope.
 */
@Composable
private fun RowScope.CancelButton(onClick: () -> Unit, text: String) {
    // A 20dp corner radius on a 40dp height gives fully round ends; the border is drawn before
    // clip, and the clip keeps the inner white background and click ripple inside that shape.
    Column(
        modifier = Modifier
            .weight(1f)
            .height(40.dp)
            .border(
                BorderStroke(1.dp, highlightColor),
                RoundedCornerShape(20.dp)
            )
            .clip(
                RoundedCornerShape(20.dp)
            ),
        verticalArrangement = Arrangement.Top
    ) {
        // Making the inner column clickable and full size lets the whole clipped area respond to
        // taps, not just the text.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
                .clickable(onClick = onClick),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = text,
                color = accentColor,
                fontSize = getOdinSp(16)
            )
        }
    }
}

/**
 * Same shape and sizing as the cancel button, but without a border and with a gradient fill.
 */
@Composable
private fun RowScope.ConfirmButton(onClick: () -> Unit, text: String) {
    Column(
        modifier = Modifier
            .weight(1f)
            .height(40.dp)
            .clip(
                RoundedCornerShape(20.dp)
            ),
        verticalArrangement = Arrangement.Top
    ) {
        // The gradient runs from primaryColor to secondaryColor at gradientAngle and is drawn
        // before clickable, so the ripple appears on top of it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .drawGradientBackground(
                    colors = listOf(
                        primaryColor,
                        secondaryColor
                    ),
                    angle = gradientAngle
                )
                .clickable(onClick = onClick),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = text,
                color = whiteColor,
                fontSize = getOdinSp(16)
            )
        }
    }
}

/**
 * Horizontal padding is appended to the caller's modifier, so any padding the caller supplies is
 * applied outside this 16dp.
 */
@Composable
internal fun DescriptionText(text: AnnotatedString, modifier: Modifier, onTextLayout: (TextLayoutResult) -> Unit) {
    Text(
        text = text,
        modifier = modifier.padding(horizontal = 16.dp),
        color = neutralColor1,
        fontSize = getOdinSp(14),
        onTextLayout = onTextLayout
    )
}

/**
 * Title uses weight 600 at size 16, matching the button text size, while the description uses 14.
 */
@Composable
private fun MainTitle(title: String) {
    Text(
        text = title,
        color = neutralColor1,
        fontSize = getOdinSp(16),
        fontWeight = FontWeight.W600
    )
}

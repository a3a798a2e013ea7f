/*
 * Shows a centered modal card with an optional bold title, an optional description and one or two
 * pill-shaped buttons in a row. The plain-string entry point wraps its description and passes
 * everything to the annotated-string variant, which builds the whole layout. The cancel button
 * calls the same onDismissRequest that back-press and outside taps call, so callers get one
 * dismissal path. The caller controls visibility: the dialog stays up while it is composed, so the
 * callbacks must stop composing it to close it.
 */
package com.cytavel.android.odin.business.common.ui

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
import com.cytavel.android.odin.business.login.theme.themeColor2
import com.cytavel.android.odin.business.login.theme.themeColor6
import com.cytavel.android.solar.next.webapp.share.ui.getOdinSp

/*
 * OdinComposeDialog
 *
 * Usage
 * 按照不同的模块区分，dialog有几个参数，分别有必填参数如mainTitle，description，confirmString，cancelString(传空字符串表示不需要取消按钮)，按钮点击和消失都需要添加空监听，否则点击按钮无效，默认可以取消
 * dialog的下面角标位置都可以为空，但是confirmString必填
 * # Sample 1
 * OdinComposeDialog(
 *    mainTitle = "",
 *    description = "",
 *    cancelString = "",
 *    confirmString = "",
 * onDismissRequest = {},
 * onConfirmation = {}　)
 */
@Composable
public fun OdinComposeDialog(
    mainTitle: String,
    description: String,
    confirmString: String,
    cancelString: String,
    onDismissRequest: () -> Unit,
    onConfirmation: () -> Unit,
    cancelable: Boolean = true
) {
    // The description becomes an AnnotatedString with no styling, so this path cannot pass a text
    // modifier or layout callback; those keep their defaults.
    OdinComposeDialogAnnotatedString(
        mainTitle = mainTitle,
        description = AnnotatedString(description),
        confirmString = confirmString,
        cancelString = cancelString,
        onDismissRequest = onDismissRequest,
        onConfirmation = onConfirmation,
        cancelable = cancelable
    )
}

/**
 * The modifier argument applies only to the description text, not to the card, and onChange
 * receives each layout result of that text; neither is used when the description is blank.
 */
@Composable
public fun OdinComposeDialogAnnotatedString(
    mainTitle: String, description: AnnotatedString, confirmString: String, cancelString: String,
    onDismissRequest: () -> Unit,
    onConfirmation: () -> Unit, modifier: Modifier = Modifier,
    onChange: (TextLayoutResult) -> Unit = {},
    cancelable: Boolean = true
) {
    // With cancelable false, back-press and outside taps no longer call onDismissRequest, but a
    // non-blank cancel button still does.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            dismissOnBackPress = cancelable,
            dismissOnClickOutside = cancelable
        )
    ) {
        // The extra bottom padding adds to the 16dp padding on every side, giving 106dp below the
        // card against 16dp above, which moves the card upward in the dialog window.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .padding(bottom = 90.dp),
            shape = RoundedCornerShape(16.dp)
        ) {
            Column(
                modifier = Modifier.background(Color.White),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(Modifier.height(24.dp))
                if (mainTitle.isNotBlank()) {
                    MainTitle(mainTitle)
                }
                // The 10dp gap appears only when both title and description show; with a blank
                // title, the description sits right under the 24dp top spacer.
                if (mainTitle.isNotBlank() && description.isNotBlank()) {
                    Spacer(modifier = Modifier.height(10.dp))
                }
                if (description.text.isNotBlank()) {
                    DescriptionText(description, modifier, onChange)
                }

                // Both buttons use weight(1f), so with a cancel button they split the space left
                // after the 10dp spacer; for example, a 300dp inner row gives each button 145dp.
                // Without a cancel button, the confirm button fills the row.
                Row(
                    modifier = Modifier
                        .padding(horizontal = 10.dp, vertical = 20.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    if (cancelString.isNotBlank()) {
                        CancelButton(onDismissRequest, cancelString)
                        Spacer(modifier = Modifier.width(10.dp))
                    }
                    ConfirmButton(onConfirmation, confirmString)
                }
            }
        }
    }
}

/**
 * The border is drawn before the clip so the outline follows the 20dp corners, and the clip keeps
 * the white background and click ripple inside the same rounded shape.
 */
@Composable
private fun RowScope.CancelButton(onClick: () -> Unit, text: String) {
    Column(
        modifier = Modifier
            .weight(1f)
            .height(40.dp)
            .border(
                border = BorderStroke(1.dp, themeColor6),
                shape = RoundedCornerShape(20.dp)
            )
            .clip(RoundedCornerShape(20.dp)),
        verticalArrangement = Arrangement.Top
    ) {
        // The inner column fills the 40dp outer box and is the clickable target, so a tap anywhere
        // on the pill fires onClick, not only a tap on the text.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
                .clickable { onClick() },
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = text,
                color = themeColor2,
                fontSize = getOdinSp(16)
            )
        }
    }
}

/**
 * Built like the cancel button but with a filled background and no border, so only the clip gives
 * its rounded shape.
 */
@Composable
private fun RowScope.ConfirmButton(onClick: () -> Unit, text: String) {
    Column(
        modifier = Modifier
            .weight(1f)
            .height(40.dp)
            .clip(RoundedCornerShape(20.dp)),
        verticalArrangement = Arrangement.Top
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xFF5A5AFF))
                .clickable { onClick() },
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = text,
                color = Color.White,
                fontSize = getOdinSp(16)
            )
        }
    }
}

/**
 * The caller's modifier comes first in the chain, so it wraps outside the 16dp horizontal padding.
 */
@Composable
internal fun DescriptionText(
    description: AnnotatedString,
    modifier: Modifier,
    onChange: (TextLayoutResult) -> Unit
) {
    Text(
        text = description,
        modifier = modifier.padding(horizontal = 16.dp),
        color = themeColor2,
        fontSize = getOdinSp(14),
        onTextLayout = onChange
    )
}

@Composable
private fun MainTitle(title: String) {
    Text(
        text = title,
        color = themeColor2,
        fontSize = getOdinSp(16),
        fontWeight = FontWeight.W600
    )
}

/*
 * Shows a confirmation dialog that the user cannot cancel, with the gradeText and styleText values
 * in two labeled rows. The fragment hosts a ComposeView whose content is a Compose Dialog holding
 * a card with a title, a description, the two rows and two buttons. Each button first dismisses
 * the fragment and then runs the matching callback field. The private composables below only lay
 * out and style that card.
 */
package com.cytavel.android.odin.check.camera.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import com.cytavel.android.odin.check.R
import com.cytavel.android.odin.check.util.setNavigationBar
import com.cytavel.android.odin.core.CoreDelegateHelper
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.cytavel.android.odin.check.ui.dividerColor
import com.cytavel.android.odin.check.ui.mainTitleColor
import com.cytavel.android.odin.check.ui.noRippleClickable
import com.cytavel.android.odin.webapp.share.ui.getOdinSp

class CameraCheckStyleConfirmDialog : DialogFragment() {
    /**
     * The callbacks and texts are plain fields rather than arguments; they are read when
     * setContent composes, so assign them before the fragment is shown.
     */
    var onDismissRequest: () -> Unit = {}
    var onConfirmation: () -> Unit = {}
    var gradeText: String = ""
    var styleText: String = ""

    override fun getTheme() = R.style.Theme_Dialog
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        setNavigationBar(requireDialog().window, false, false)
        return ComposeView(requireContext()).apply {
            setContent {
                // Positional arguments map to onDismissRequest, onConfirmation, cancelable,
                // gradeText and styleText. Because cancelable is false, the inner Compose Dialog
                // ignores back press and outside taps, leaving the two buttons as the way out.
                CameraCheckStyleConfirmDialogApp(
                    {
                        // The fragment is dismissed before the callback runs;
                        // dismissAllowingStateLoss does not throw when it is called after the host
                        // has saved its state.
                        dismissAllowingStateLoss()
                        onDismissRequest()
                    },
                    {
                        dismissAllowingStateLoss()
                        onConfirmation()
                    },
                    false,
                    gradeText,
                    styleText
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CoreDelegateHelper.getUIUtils().initWindow(requireDialog().window!!)
        // Turns off cancelling at fragment level too, matching the false passed to the composable.
        isCancelable = false
    }
}

/**
 * The same onDismissRequest serves both the Dialog's own dismiss request and the left button, so
 * when cancelable is true a back press acts like the left button.
 */
@Composable
private fun CameraCheckStyleConfirmDialogApp(
    onDismissRequest: () -> Unit,
    onConfirmation: () -> Unit,
    cancelable: Boolean = true,
    gradeText: String,
    styleText: String,
) {
    Dialog(
        onDismissRequest = { onDismissRequest() },
        properties = DialogProperties(
            dismissOnBackPress = cancelable, /*可取消时点击返回键消失*/
            dismissOnClickOutside = cancelable, /*可取消时点击空白处消失*/
        )
    ) {
        // The two padding calls stack: 16dp on every side plus another 90dp at the bottom, for a
        // bottom inset of 106dp.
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
                Spacer(modifier = Modifier.height(24.dp))
                MainTitle("确认批改标准")
                Spacer(modifier = Modifier.height(10.dp))
                DescriptionText("所有作文将按照如下标准批改，请确认")
                Spacer(modifier = Modifier.height(16.dp))
                // The left side is a fixed label and the right side is the caller's text; an empty
                // text leaves the right side blank.
                CheckStyleContentRow("批改年级", gradeText)
                Spacer(modifier = Modifier.height(12.dp))
                CheckStyleContentRow("点评风格", styleText)
                // Both buttons take weight 1, so they share equally what is left after the 20dp of
                // horizontal padding and the 10dp spacer. For a 300dp row, each button is 135dp
                // wide.
                Row(
                    modifier = Modifier
                        .padding(horizontal = 10.dp, vertical = 20.dp)
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // this@Row passes the RowScope down, because weight exists only as a RowScope
                    // extension.
                    CancelButton(this@Row, onDismissRequest, "去修改")
                    Spacer(modifier = Modifier.width(10.dp))
                    ConfirmButton(this@Row, onConfirmation, "确认")
                }
            }
        }
    }
}

/**
 * Padding comes before background, so the tinted rounded box starts 24dp in from each side. The
 * weighted Spacer takes the remaining width and pushes the value text to the far end.
 */
@Composable
private fun CheckStyleContentRow(left: String, right: String) {
    Row(
        modifier = Modifier
            .padding(horizontal = 24.dp)
            .background(Color(0xFFF8F9FE), shape = RoundedCornerShape(12.dp)),
        horizontalArrangement = Arrangement.Start
    ) {
        Text(
            text = left,
            modifier = Modifier.padding(12.dp),
            color = mainTitleColor,
            fontSize = getOdinSp(14),
            fontWeight = FontWeight.W500
        )
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = right,
            modifier = Modifier.padding(12.dp),
            color = mainTitleColor,
            fontSize = getOdinSp(14),
            fontWeight = FontWeight.W500
        )
    }
}

/**
 * The outer Column carries the weight and the 40dp height, and clips to a 20dp radius, which
 * rounds the ends fully. The inner Column fills it, paints the fill and takes the click, so the
 * whole pill is the tap target.
 */
@Composable
private fun ConfirmButton(scope: RowScope, onConfirmation: () -> Unit, confirmString: String) {
    Column(
        modifier = scope.run {
            Modifier.weight(1f)
        }
            .height(40.dp)
            .clip(shape = RoundedCornerShape(20.dp)),
        verticalArrangement = Arrangement.Top
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xFF5A5AFF))
                .noRippleClickable { onConfirmation() },
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(text = confirmString, color = Color.White, fontSize = getOdinSp(16))
        }
    }
}

/**
 * Uses the same layout as ConfirmButton, with a 1dp outline added. The border is drawn with its
 * own rounded shape, and the clip that follows keeps the inner white fill from showing square
 * corners under it.
 */
@Composable
private fun CancelButton(scope: RowScope, onDismissRequest: () -> Unit, cancelString: String) {
    Column(
        modifier = scope.run {
            Modifier.weight(1f)
        }
            .height(40.dp)
            .border(BorderStroke(1.dp, dividerColor), shape = RoundedCornerShape(20.dp))
            .clip(shape = RoundedCornerShape(20.dp)),
        verticalArrangement = Arrangement.Top
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
                .noRippleClickable { onDismissRequest() },
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(text = cancelString, color = mainTitleColor, fontSize = getOdinSp(16))
        }
    }
}


/**
 * The horizontal padding keeps a wrapped description 16dp away from the card edges.
 */
@Composable
private fun DescriptionText(description: String) {
    Text(
        text = description,
        modifier = Modifier.padding(horizontal = 16.dp),
        color = mainTitleColor,
        fontSize = getOdinSp(14)
    )
}

@Composable
private fun MainTitle(mainTitle: String) {
    Text(
        text = mainTitle,
        color = mainTitleColor,
        fontSize = getOdinSp(16),
        fontWeight = FontWeight.W600
    )
}

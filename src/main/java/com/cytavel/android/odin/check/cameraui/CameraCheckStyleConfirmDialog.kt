/*
 * Shows a popup during camera checking that asks the user to confirm the grade and comment style
 * that all essays will be graded by. It is a DialogFragment whose view is a ComposeView. The
 * caller sets the two texts and the two callbacks on the fragment before showing it. onCreateView
 * passes them to CameraCheckStyleConfirmDialogApp, which draws a Compose Dialog with a card
 * holding a title, a description, two label/value rows and a cancel/confirm button pair. Either
 * button first dismisses the fragment and then runs its own callback.
 */
package com.cytavel.android.odin.check.cameraui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import com.cytavel.android.odin.check.R
import com.cytavel.android.odin.check.util.setNavigationBar
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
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
import com.cytavel.android.solar.next.compose.ui.neutralColor1
import com.cytavel.android.solar.next.compose.ui.neutralColor5
import com.cytavel.android.solar.next.compose.ui.noRippleClickable
import com.cytavel.android.solar.next.compose.ui.toScaledSp

/**
 * 相机检测时的测款布局弹窗
 * @property onDismissRequest Closure ()-> Unit
 * @property onConfirmation Closure ()-> Unit
 * @property gradeText String
 * @property styleText String
 */
class CameraCheckStyleConfirmDialog : DialogFragment() {

    /**
     * Runs after the "去修改" button dismisses the fragment. These four values are plain fields, not
     * arguments, so they must be set before the dialog is shown, and they live only on this
     * instance.
     */
    var onDismissRequest = {}
    var onConfirmation: () -> Unit = {}
    var gradeText: String = ""
    var styleText: String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setNavigationBar(requireDialog().window, false, false)
        return ComposeView(requireContext()).apply {
            setContent {
                // dismissible is passed as false, so the Compose Dialog ignores back press and
                // outside taps. Only the two buttons close it, which matches isCancelable = false
                // below.
                CameraCheckStyleConfirmDialogApp(
                    {
                        // Dismissing before the callback means the popup is already closing when
                        // caller code runs. The allowing-state-loss form does not throw if the
                        // host has already saved its state.
                        dismissAllowingStateLoss()
                        onDismissRequest.invoke()
                    },
                    {
                        dismissAllowingStateLoss()
                        onConfirmation.invoke()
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
        // Stops back press and outside taps from cancelling the fragment's own dialog window.
        isCancelable = false
    }

    override fun getTheme(): Int {
        return R.style.Theme_Dialog
    }
}

@Composable
internal fun CameraCheckStyleConfirmDialogApp(
    onDismissRequest: () -> Unit,
    onConfirmation: () -> Unit,
    dismissible: Boolean = true,
    gradeText: String,
    styleText: String,
) {
    // The Dialog's own back-press and outside-tap hooks follow dismissible. The cancel button
    // calls onDismissRequest directly, so it fires whatever dismissible is.
    Dialog(
        onDismissRequest = { onDismissRequest() },
        properties =
        DialogProperties(
            dismissOnBackPress = dismissible,
            dismissOnClickOutside = dismissible
        )
    ) {
        // The paddings add up: 16dp on every side plus another 90dp at the bottom. That puts the
        // card 106dp above the bottom of the dialog area and shifts it upward.
        Card(
            modifier =
            Modifier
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
                MainTitle("确认批改标准")
                Spacer(Modifier.height(10.dp))
                DescriptionText("所有作文将按照如下标准批改，请确认")
                Spacer(Modifier.height(16.dp))
                CheckStyleContentRow("批改年级", gradeText)
                Spacer(Modifier.height(12.dp))
                CheckStyleContentRow("点评风格", styleText)
                // Both buttons take weight 1, so they split the width left after the 10dp side
                // paddings and the 10dp spacer equally.
                Row(
                    modifier =
                    Modifier
                        .padding(horizontal = 10.dp, vertical = 20.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top,
                ) {
                    CancelButton(onDismissRequest, "去修改")
                    Spacer(Modifier.width(10.dp))
                    ConfirmButton(onConfirmation, "确认")
                }
            }
        }
    }
}

/**
 * Padding comes before background, so the light fill is inset 24dp from each side of the card
 * instead of reaching its edges. The weighted spacer pushes the value to the right end of the row.
 */
@Composable
private fun CheckStyleContentRow(
    label: String,
    value: String,
) = Row(
    modifier =
    Modifier
        .padding(horizontal = 24.dp)
        .background(
            Color(0xFFF8F9FE),
            RoundedCornerShape(12.dp)
        ),
    horizontalArrangement = Arrangement.Start,
) {
    Text(
        modifier = Modifier.padding(12.dp),
        text = label,
        fontSize = 14.toScaledSp(),
        color = neutralColor1,
        fontWeight = FontWeight.W500,
    )
    Spacer(Modifier.weight(1f))
    Text(
        modifier = Modifier.padding(12.dp),
        text = value,
        fontSize = 14.toScaledSp(),
        color = neutralColor1,
        fontWeight = FontWeight.W500,
    )
}

/**
 * This is an extension on RowScope so that weight can be used. The 20dp corner radius is half the
 * 40dp height, which gives a pill shape. The border is drawn before clip, and the clip gives the
 * inner white clickable area the same outline.
 */
@Composable
private fun RowScope.CancelButton(
    onClick: () -> Unit,
    text: String,
) = Column(
    modifier =
    Modifier
        .weight(1f)
        .height(40.dp)
        .border(
            BorderStroke(1.dp, neutralColor5),
            RoundedCornerShape(20.dp)
        ).clip(RoundedCornerShape(20.dp)),
) {
    Column(
        modifier =
        Modifier
            .fillMaxSize()
            .background(Color.White)
            .noRippleClickable { onClick() },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = text,
            color = neutralColor1,
            fontSize = 16.toScaledSp()
        )
    }
}


/**
 * Same pill layout as CancelButton, but with no border, a solid fill colour and white text.
 */
@Composable
private fun RowScope.ConfirmButton(
    onClick: () -> Unit,
    text: String
) = Column(
    modifier =
    Modifier
        .weight(1f)
        .height(40.dp)
        .clip(RoundedCornerShape(20.dp)),
) {
    Column(
        modifier =
        Modifier
            .fillMaxSize()
            .background(Color(0xFF5A5AFF))
            .noRippleClickable { onClick() },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = text,
            color = Color.White,
            fontSize = 16.toScaledSp()
        )
    }
}

/**
 * The 16dp horizontal padding keeps longer description text wrapping inside the card.
 */
@Composable
private fun DescriptionText(text: String) = Text(
    text = text,
    fontSize = 14.toScaledSp(),
    color = neutralColor1,
    modifier = Modifier.padding(horizontal = 16.dp),
)

@Composable
private fun MainTitle(text: String) = Text(
    text = text,
    fontSize = 16.toScaledSp(),
    color = neutralColor1,
    fontWeight = FontWeight.W600
)

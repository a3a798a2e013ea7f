/*
 * Shows a one-button hint dialog built with Compose. The fragment's only view is a ComposeView.
 * That view renders a Compose Dialog containing a card with a title, an example image and a
 * confirm button. Tapping outside, pressing back, or tapping the button all call the same
 * callback, which dismisses the fragment with dismissAllowingStateLoss.
 */
package com.cytavel.android.odin.check.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import com.cytavel.android.odin.check.R
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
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
import com.cytavel.android.solar.next.compose.ui.neutralColor1
import com.cytavel.android.solar.next.webapp.share.ui.getOdinSp

class CheckStyleHintDialog : DialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // requireContext is valid here because onCreateView only runs while the fragment is
        // attached.
        val composeView = ComposeView(requireContext())
        // dismissAllowingStateLoss still dismisses after the host has saved its state, where plain
        // dismiss would throw an IllegalStateException.
        composeView.setContent { CheckStyleHintApp { dismissAllowingStateLoss() } }
        return composeView
    }

    /**
     * The fragment's own dialog window uses this style resource.
     */
    override fun getTheme(): Int = R.style.Theme_Dialog
}

/**
 * onDismissRequest is called both from the Dialog's own dismiss request (back press or tapping
 * outside) and from the confirm button.
 */
@Composable
internal fun CheckStyleHintApp(
    onDismissRequest: () -> Unit
) {
    Dialog(
        onDismissRequest = { onDismissRequest() }
    ) {
        // The card fills the dialog's width minus 16dp padding on each side and has 16dp rounded
        // corners.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            shape = RoundedCornerShape(16.dp)
        ) {
            // The white background is set on the column, so it covers everything inside the card,
            // which clips it to the card's rounded shape.
            Column(
                modifier = Modifier.background(Color.White),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(Modifier.height(24.dp))
                MainTitle("\u53ea\u5708\u9009\u8001\u5e08\u7684\u6587\u540e\u6279\u6539")
                Spacer(Modifier.height(16.dp))
                // FillWidth scales the image to the padded width and keeps its aspect ratio, so
                // its height follows. With a null contentDescription, accessibility services skip
                // the image.
                Image(
                    painter = painterResource(R.drawable.odin_check_checkstyle_hint_example),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .fillMaxWidth(),
                    contentScale = ContentScale.FillWidth
                )
                // SpaceBetween has no visible effect here because the single child takes weight 1f
                // and fills the row.
                Row(
                    modifier = Modifier
                        .padding(horizontal = 10.dp, vertical = 20.dp)
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    ConfirmButton(
                        onDismissRequest, "\u6211\u77e5\u9053\u4e86"
                    )
                }
            }
        }

    }
}

@Composable
private fun MainTitle(
    text: String,
) {
    // Uses a fixed colour, a size from getOdinSp and weight W600.
    Text(
        text = text,
        color = neutralColor1,
        fontSize = getOdinSp(16),
        fontWeight = FontWeight.W600
    )
}

/**
 * The RowScope receiver is what makes the weight modifier available. The button is therefore only
 * callable inside a Row.
 */
@Composable
private fun RowScope.ConfirmButton(
    onClick: () -> Unit,
    text: String
) {
    // Clipping the 40dp-high box to 20dp corners, half its height, gives a pill shape. Because the
    // clip is on the outer column, the inner background and click ripple are clipped as well.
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
                .background(AppMainColor)
                .clickable(onClick = { onClick() }),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text,
                color = Color.White,
                fontSize = getOdinSp(16),
            )
        }
    }
}

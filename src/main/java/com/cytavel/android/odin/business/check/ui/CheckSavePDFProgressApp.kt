/*
 * Shows a full-screen progress view while a PDF is generated. It collects the view model's
 * download progress as Compose state, so each new value recomposes three parts: a percentage
 * label, a rounded linear bar, and a hint whose estimated wait depends on the view model's
 * correctType.
 */
package com.cytavel.android.odin.business.check.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.cytavel.android.odin.business.check.viewmodel.CheckPDFPreviewViewModel
import com.cytavel.android.solar.next.compose.ui.primaryColor as accentColor
import com.cytavel.android.solar.next.compose.ui.neutralColor1 as textColor
import com.cytavel.android.odin.webapp.share.ui.getOdinSp

@Composable
fun DownloadProgressApp(viewModel: CheckPDFPreviewViewModel) {
    // The progress is a whole-number percentage, and collecting it here makes every emitted value
    // trigger recomposition.
    val uiProgress: Int by viewModel.downloadUIProgress.collectAsState()
    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Center,
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 32.dp),
    ) {
        // Aligned to End so the number sits over the bar's right edge, and Bottom alignment keeps
        // the smaller percent sign level with the foot of the larger digits.
        Row(
            verticalAlignment = Alignment.Bottom,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier.align(Alignment.End),
        ) {
            Text(
                text = uiProgress.toString(),
                color = accentColor,
                fontSize = getOdinSp(16)
            )
            Text(text = "%", color = accentColor, fontSize = getOdinSp(8))
        }
        Spacer(Modifier.height(6.dp))
        // Dividing by 100f turns the percentage into the fraction the indicator takes, so 45
        // becomes 0.45.
        LinearProgressIndicator(
            progress = uiProgress / 100f,
            modifier = Modifier
                .fillMaxWidth()
                .height(8.dp)
                .clip(RoundedCornerShape(4.dp)),
            color = accentColor,
            trackColor = Color(0xFFEFEFEF)
        )
        Spacer(Modifier.height(12.dp))

        // Only the exact string "single" picks the 30-second estimate, and any other value shows
        // the one-to-two-minute text.
        Text(
            text = if(viewModel.correctType == "single"){
                 "生成PDF中，预计30秒"
             }else{
                "生成PDF中，预计1-2分钟"
            },
            color = textColor,
            fontSize = getOdinSp(16)
        )


        // This bottom spacer lifts the vertically centered group above the middle of the screen.
        Spacer(Modifier.height(120.dp))

    }

}

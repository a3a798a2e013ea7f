/*
 * Shows the progress of PDF generation from CheckPDFPreviewViewModel: a percentage label above a
 * linear bar, then a wait-time hint. collectAsState subscribes to downloadUIProgress, so each new
 * value recomposes both the label and the bar. The hint text is chosen from the model's
 * correctType.
 */
package com.cytavel.android.odin.check.ui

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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.cytavel.android.odin.check.viewmodel.CheckPDFPreviewViewModel
import com.cytavel.android.solar.next.compose.ui.neutralColor1
import com.cytavel.android.solar.next.compose.ui.primaryColor
import com.cytavel.android.solar.next.webapp.share.ui.odinSp

@Composable
fun DownloadProgressApp(
    model: CheckPDFPreviewViewModel
) {
    // The value is read as a percentage because the bar divides it by 100. For example, 45 gives a
    // bar fraction of 0.45 and the label "45".
    val progress = model.downloadUIProgress.collectAsState().value
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        // The number and a smaller "%" are bottom-aligned and pushed to the right edge, above the
        // end of the bar.
        Row(modifier = Modifier.align(alignment = Alignment.End), verticalAlignment = Alignment.Bottom) {
            Text(
                text = progress.toString(),
                color = primaryColor,
                fontSize = 16.odinSp
            )
            Text(
                text = "%",
                color = primaryColor,
                fontSize = 8.odinSp
            )
        }
        Spacer(modifier = Modifier.height(6.dp))
        LinearProgressIndicator(
            progress = (progress / 100f),
            modifier = Modifier
                .fillMaxWidth()
                .height(8.dp)
                .clip(RoundedCornerShape(4.dp)),
            color = primaryColor,
            trackColor = Color(0xFFEFEFEF)
        )

        Spacer(modifier = Modifier.height(12.dp))
        // Only the exact string "single" gets the shorter estimate; every other correctType value
        // gets the longer one.
        Text(
            text = if (model.correctType == "single") "生成PDF中，预计30秒" else "生成PDF中，预计1-2分钟",
            color = neutralColor1,
            fontSize = 16.odinSp
        )
        // Sits after the content inside a centred column, so it moves the whole group above the
        // vertical centre.
        Spacer(modifier = Modifier.height(120.dp))
    }
}

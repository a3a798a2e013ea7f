/*
 * Renders a white bottom bar of share channels as one row, each channel drawn as its icon above
 * its label. ShareBottomBarApp lays out the row and ShareChannelItem draws one entry. A tap on an
 * entry hands that channel's ChannelData to the caller's onChannelClick, so the bar holds no state
 * and leaves what sharing does to the caller.
 */
package com.cytavel.android.odin.check.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.vallenix.android.solar.share.ChannelData
import com.cytavel.android.solar.next.compose.ui.neutralColor1
import com.cytavel.android.solar.next.compose.ui.noRippleClickable
import com.cytavel.android.solar.next.webapp.share.ShareChannel
import com.cytavel.android.solar.next.webapp.share.ui.getOdinSp

@Composable
fun ShareBottomBarApp(shareChannelList: List<ShareChannel>, onChannelClick: (ChannelData) -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White),
        verticalArrangement = Arrangement.Top
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 28.dp, vertical = 32.dp),
            horizontalArrangement = Arrangement.Start
        ) {
            // Channels appear left to right in list order; an empty list leaves only the padded
            // white strip, 32dp above and below.
            shareChannelList.forEach { channel ->
                ShareChannelItem(
                    channel = channel,
                    onChannelClick = onChannelClick
                )
                // The 24dp gap follows every item, the last one included, so the row ends with
                // trailing space after its final channel.
                Spacer(modifier = Modifier.width(24.dp))
            }
        }
    }
}

@Composable
private fun ShareChannelItem(channel: ShareChannel, onChannelClick: (ChannelData) -> Unit) {
    // The icon and label together form the touch target; all items share one callback and are told
    // apart only by the ChannelData passed to it.
    Column(
        modifier = Modifier
            .noRippleClickable { onChannelClick(channel.channelData) },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // No content description is given, since the label drawn below names the channel.
        Image(
            painter = painterResource(ShareChannel.getIconResId(channel)),
            contentDescription = null
        )
        val channelText = ShareChannel.getChannelText(channel)
        Text(
            text = channelText, modifier = Modifier.padding(top = 8.dp),
            color = neutralColor1, fontSize = getOdinSp(14)
        )
    }
}

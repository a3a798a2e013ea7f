/*
 * Draws a white, full-width bar with one tappable icon-and-label item for each share channel, laid
 * out in a single horizontal row. ShareBottomBarApp goes through the list in order and hands each
 * entry to ShareChannelItem. That item gets its icon and text from ShareChannel's helpers and
 * reports a tap by passing the channel's ChannelData to the callback the caller supplies. Nothing
 * here holds state: the caller owns both the list and what a tap does.
 */
package com.cytavel.android.odin.business.check.ui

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
import com.cytavel.android.odin.business.login.noRippleClickable
import com.cytavel.android.solar.next.compose.ui.neutralColor1 as loginTextColor
import com.cytavel.android.odin.webapp.share.ShareChannel
import com.cytavel.android.odin.webapp.share.ui.getOdinSp

@Composable
fun ShareBottomBarApp(
    shareChannelList: List<ShareChannel>,
    onChannelClick: (channelData: ChannelData) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White),
        verticalArrangement = Arrangement.Top
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 28.dp)
                .padding(top = 32.dp, bottom = 32.dp),
            horizontalArrangement = Arrangement.Start,
        ) {
            // Items appear in list order, starting from the left edge after the 28dp inset.
            shareChannelList.forEach { channel ->
                ShareChannelItem(
                    channel = channel,
                    onChannelClick = onChannelClick
                )
                // A 24dp spacer follows every item, including the last, so three channels produce
                // three gaps.
                Spacer(modifier = Modifier.width(24.dp))
            }
        }
    }
}

@Composable
private fun ShareChannelItem(
    channel: ShareChannel,
    onChannelClick: (channelData: ChannelData) -> Unit,
) {
    Column(
        modifier = Modifier.noRippleClickable {
            // Only the channel's ChannelData reaches the handler, not the ShareChannel itself, so
            // the caller picks the action from that data alone.
            onChannelClick(channel.channelData)
        },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The icon has no content description; the Text label below it carries the channel's text.
        Image(
            modifier = Modifier,
            painter = painterResource(id = ShareChannel.getIconResId(channel)),
            contentDescription = null
        )
        Text(
            modifier = Modifier.padding(top = 8.dp),
            text = ShareChannel.getChannelText(channel),
            color = loginTextColor,
            fontSize = getOdinSp(14),
        )
    }
}

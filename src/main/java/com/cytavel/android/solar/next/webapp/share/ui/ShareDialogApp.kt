/*
 * Renders a white share panel with rounded top corners in Compose: one row of share channel items
 * above a tappable cancel row. Tapping an item sends that channel's ChannelData to onChannelClick,
 * and tapping the cancel row calls onCancelClick. The panel keeps no state of its own, so the
 * caller decides what every click does.
 */
package com.cytavel.android.solar.next.webapp.share.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.vallenix.android.solar.share.ChannelData
import com.cytavel.android.solar.next.webapp.share.ShareChannel

/**
 * Draws one channel as its icon above its label; the whole column is the tap target, so a tap on
 * either part calls onChannelClick with channel.channelData.
 */
@Composable
private fun ShareChannelItem(
    channel: ShareChannel,
    onChannelClick: (ChannelData) -> Unit,
) {
    Column(
        modifier = Modifier.noRippleClickable { onChannelClick.invoke(channel.channelData) },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // contentDescription is null, so screen readers skip the icon and the text label below
        // names the channel.
        Image(
            painter = painterResource(ShareChannel.getIconResId(channel)),
            contentDescription = null
        )
        Text(
            text = ShareChannel.getChannelText(channel),
            modifier = Modifier.padding(top = 8.dp),
            color = MainTitleColor,
            fontSize = getOdinSp(14)
        )
    }
}

@Composable
fun ShareDialogApp(
    shareChannelList: List<ShareChannel>,
    onChannelClick: (ChannelData) -> Unit,
    onCancelClick: () -> Unit,
) {
    // Only the top-start and top-end corners are rounded, at 16dp, and the bottom edge stays
    // square.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(16.dp, 16.dp, 0.dp, 0.dp)),
        verticalArrangement = Arrangement.Top
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 28.dp)
                .padding(top = 32.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // Under SpaceBetween, two channels sit at the left and right padded edges, and a
            // single channel sits at the start; an empty list still leaves 32dp of top padding.
            for (channel in shareChannelList) {
                ShareChannelItem(
                    channel = channel,
                    onChannelClick = onChannelClick,
                )
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
        // The full-width 44dp box takes the click, not just the text, so the whole strip acts as
        // the cancel target.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp)
                .noRippleClickable(onCancelClick),
        ) {
            Text(
                text = "取消",
                modifier = Modifier.align(Alignment.Center),
                color = MainTitleColor,
                fontSize = getOdinSp(16)
            )
        }
        Spacer(modifier = Modifier.height(10.dp))
    }
}

/*
 * Draws a share panel in Compose: a full-width white column with rounded top corners, holding a
 * row of channel items with a cancel bar below it. Each item gets its icon and label from
 * ShareChannel. Tapping an item passes that channel's ChannelData to onChannelClick, and tapping
 * the cancel bar calls onCancelClick, both through noRippleClickable. Nothing is kept in state:
 * the caller supplies the channel list and decides what each click does.
 */
package com.cytavel.android.odin.webapp.share.ui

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
import com.cytavel.android.odin.webapp.share.ShareChannel

@Composable
private fun ShareChannelItem(channel: ShareChannel, onChannelClick: (channelData: ChannelData) -> Unit) {
    Column(
        modifier = Modifier.noRippleClickable {
            onChannelClick(channel.channelData)
        },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // contentDescription is null, so the icon is treated as decorative and the label below
        // carries the channel's meaning.
        val iconId = ShareChannel.getIconResId(channel)
        Image(
            painter = painterResource(iconId),
            contentDescription = null
        )
        Text(
            text = ShareChannel.getChannelText(channel),
            color = MainTitleColor,
            fontSize = 14.odinSp,
            modifier = Modifier.padding(top = 8.dp)
        )
    }
}

@Composable
fun ShareDialogApp(
    shareChannelList: List<ShareChannel>,
    onChannelClick: (channelData: ChannelData) -> Unit,
    onCancelClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White, shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)),
        verticalArrangement = Arrangement.Top
    ) {
        // SpaceBetween spreads the items across the width inside the 28dp side padding. A single
        // item sits at the start.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 28.dp)
                .padding(top = 32.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // An empty list leaves the row with no height beyond its 32dp top padding, and the
            // cancel bar still shows.
            shareChannelList.forEach { channel ->
                ShareChannelItem(channel, onChannelClick)
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
        // The full-width, 44dp-tall box makes the whole bar tappable, not just the cancel text.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp)
                .noRippleClickable(onCancelClick)
        ) {
            Text(
                text = "取消",
                color = MainTitleColor,
                fontSize = 16.odinSp,
                modifier = Modifier.align(Alignment.Center)
            )
        }
        Spacer(modifier = Modifier.height(10.dp))
    }
}

package com.vallenix.android.solar.share

import com.vallenix.android.solar.shareInterface.IShareChannel

/**
 * A channel together with the name the share view and callbacks know it by.
 */
class ChannelData(
    val shareChannel: IShareChannel,
    val channelName: String
)

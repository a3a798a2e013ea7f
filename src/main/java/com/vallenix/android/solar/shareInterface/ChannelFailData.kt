package com.vallenix.android.solar.shareInterface

/**
 * Why a channel cannot share in the current environment.
 */
enum class ChannelFailData : IShareFailData {
    NOT_INSTALL,
    VERSION_NOT_COMPATIBLE
}

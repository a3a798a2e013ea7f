package com.vallenix.android.solar.shareInterface

/**
 * Marker for the data a channel can share.
 */
interface IShareData

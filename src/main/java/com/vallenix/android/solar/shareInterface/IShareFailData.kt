package com.vallenix.android.solar.shareInterface

/**
 * Marker for the reason a share failed.
 */
interface IShareFailData

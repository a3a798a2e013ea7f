package com.vallenix.android.solar.share.impl

/**
 * No converter turns the share info into data the channel supports.
 */
class DataConvertException : Exception("no data converter for this channel")

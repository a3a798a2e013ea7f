package com.vallenix.android.solar.share.impl

/**
 * The data provider gave no share info.
 */
class NullShareInfoException : Exception("share info is null")

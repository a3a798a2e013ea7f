/*
 * Supplies share data for a channel name on a worker thread; null means none.
 */
package com.vallenix.android.solar.share.shareInterface

import androidx.annotation.WorkerThread

interface IDataProvider<Data> {

    @WorkerThread
    fun getShareInfo(channelName: String): Data?
}

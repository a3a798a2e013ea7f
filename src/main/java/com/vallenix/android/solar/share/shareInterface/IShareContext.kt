/*
 * Host a share flow runs in: its activity and a loading indicator.
 */
package com.vallenix.android.solar.share.shareInterface

import android.app.Activity

interface IShareContext {
    val activity: Activity

    fun showLoading()

    fun dismissLoading()
}

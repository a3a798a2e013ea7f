/*
 * Kotlin helpers for share setup: an Activity shortcut for the ShareKit builder and a callback
 * wrapper.
 */
@file:JvmName("ShareUtilKt")

package com.cytavel.android.solar.next.webapp.share.logic

import android.app.Activity
import com.vallenix.android.solar.share.ShareKit
import com.vallenix.android.solar.share.shareInterface.IShareCallback
import com.cytavel.android.solar.next.webapp.share.ui.DefaultShareContext

/**
 * Wraps the activity in a DefaultShareContext and returns the builder from with, so calls can keep
 * chaining.
 */
fun ShareKit.ShareKitBuilder.withActivity(activity: Activity): ShareKit.ShareKitBuilder = with(DefaultShareContext(activity))

/**
 * Wraps the callback in a ShareResultWrapper.
 */
fun wrapShareResult(callback: IShareCallback): ShareResultWrapper = ShareResultWrapper(callback)

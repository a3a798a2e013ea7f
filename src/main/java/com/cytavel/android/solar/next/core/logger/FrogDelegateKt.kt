/*
 * Tags that IFrog's logEvent, logClick and logTime pass first to log.
 */
@file:JvmName("FrogDelegateKt")

package com.cytavel.android.solar.next.core.logger

const val EVENT_TAG = "/event"

const val CLICK_TAG = "/click"

const val TIME_TAG = "/time"

/*
 * Tag strings that IFrog's logEvent, logTime and logClick place before their own values.
 */
package com.cytavel.android.odin.core.logger

const val EVENT_TAG = "/event"

const val TIME_TAG = "/time"

const val CLICK_TAG = "/click"

package com.bramenia.android.vgo.webapp.ui.view

/**
 * Request code for file selection results. Keep it distinct from other request codes in the same
 * activity.
 */
const val REQUEST_SELECT_FILE = 10000

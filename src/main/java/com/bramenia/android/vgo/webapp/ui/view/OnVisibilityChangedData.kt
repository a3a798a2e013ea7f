package com.bramenia.android.vgo.webapp.ui.view

/**
 * Sent to the page's visibility trigger when the web app is shown or hidden.
 */
data class OnVisibilityChangedData(val isVisible: Boolean)

/*
 * Declares an empty internal class with no members or state.
 */
package com.bramenia.android.frog.predefined

internal class PredefinedLogs

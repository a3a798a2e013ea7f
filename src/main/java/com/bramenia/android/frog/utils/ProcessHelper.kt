/*
 * Declares an internal ProcessHelper class that has no members or behavior.
 */
package com.bramenia.android.frog.utils

internal class ProcessHelper

/*
 * Declares the FrogExceptionReporter interface, which has no members in this code.
 */
package com.bramenia.android.frog.utils

interface FrogExceptionReporter

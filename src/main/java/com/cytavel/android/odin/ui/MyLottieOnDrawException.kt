/*
 * Unchecked exception that wraps Lottie draw failures for crash reports.
 */
package com.cytavel.android.odin.ui

class MyLottieOnDrawException(msg: String?) : RuntimeException(msg)

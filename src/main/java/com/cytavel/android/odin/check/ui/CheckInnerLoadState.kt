package com.cytavel.android.odin.check.ui

/**
 * States of CheckResultInnerLoadingView: INIT -> LOADING -> FINISH -> INIT.
 */
enum class CheckInnerLoadState {
    INIT,
    LOADING,
    FINISH
}

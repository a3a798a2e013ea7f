/*
 * Tracks whether a preloaded page is loading, loaded or failed.
 */
package com.cytavel.android.solar.next.webapp.preload

enum class LoadState {
    LoadStart,
    LoadSuccess,
    LoadFail,
}

package com.cytavel.android.odin.core.network

/**
 * Failed reason for network request failed
 */
enum class FailedReason {
    /**
     * Network error
     */
    NET_ERROR,
    /**
     * Server error
     */
    SERVER_ERROR
}

/*
 * Kinds of network failure passed to getNetworkExceptionHandler's onException callback.
 */
package com.cytavel.android.solar.next.core.network

enum class FailedReason {
    NET_ERROR,
    SERVER_ERROR,
    ;
}

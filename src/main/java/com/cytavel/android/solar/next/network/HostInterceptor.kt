/*
 * Declares an empty interface that has an empty companion object.
 */
package com.cytavel.android.solar.next.network

interface HostInterceptor {

    companion object
}

/*
 * Reports whether the initiator of a network request is already destroyed.
 */
package com.cytavel.android.solar.next.core.network

interface IRequestOwner {

    fun isOwnerDestroyed(): Boolean
}

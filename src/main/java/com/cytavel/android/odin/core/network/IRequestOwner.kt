package com.cytavel.android.odin.core.network

/**
 * Request owner which is a component in the host app
 */
interface IRequestOwner {

    /**
     * True once the owning component has ended; see asRequestOwner.
     */
    fun isOwnerDestroyed(): Boolean
}

/*
 * Adapts an Activity or a CoroutineScope into an IRequestOwner whose state is read again on every
 * isOwnerDestroyed call.
 */
package com.cytavel.android.odin.core.network

import android.app.Activity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

fun Activity.asRequestOwner() = object : IRequestOwner {
    override fun isOwnerDestroyed(): Boolean {
        // A finishing Activity already counts as destroyed.
        return this@asRequestOwner.isDestroyed || this@asRequestOwner.isFinishing
    }
}

fun CoroutineScope.asRequestOwner() = object : IRequestOwner {
    override fun isOwnerDestroyed(): Boolean {
        return !coroutineContext.isActive
    }
}

/*
 * Adapts an Activity or a CoroutineScope to IRequestOwner, so requests can check whether their
 * initiator is gone.
 */
@file:JvmName("NetworkDelegateKt")

package com.cytavel.android.solar.next.core.network

import android.app.Activity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

/**
 * A finishing Activity counts as destroyed even before onDestroy runs.
 */
fun Activity.asRequestOwner(): IRequestOwner = object : IRequestOwner {
    override fun isOwnerDestroyed(): Boolean {
        return isDestroyed || isFinishing
    }
}


/**
 * Per kotlinx.coroutines, a context with no Job counts as active, so such a scope never reports
 * destroyed.
 */
fun CoroutineScope.asRequestOwner(): IRequestOwner = object : IRequestOwner {
    override fun isOwnerDestroyed(): Boolean {
        return coroutineContext.isActive.not()
    }
}

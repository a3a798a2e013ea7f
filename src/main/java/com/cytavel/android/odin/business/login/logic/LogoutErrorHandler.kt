/*
 * Handles a failed logout call by logging the throwable's message. Only when migrateData is set
 * does it clear the stored user info, then invoke the optional callback, then announce that user
 * info changed.
 */
package com.cytavel.android.odin.business.login.logic

import com.vallenix.android.solar.log.L
import com.cytavel.android.solar.next.core.network.FailedReason

import kotlin.coroutines.CoroutineContext

class LogoutErrorHandler(
    private val migrateData: Boolean,
    private val callback: (() -> Unit)?
) : Function3<CoroutineContext, Throwable, FailedReason, Unit> {

    override fun invoke(context: CoroutineContext, throwable: Throwable, reason: FailedReason) {
        L.error("LoginInfoManager", "logout error: ${throwable.message}")

        if (migrateData) {
            LoginDataMigrateLogic.clearUserInfoStore()

            callback?.invoke()

            LoginDataMigrateLogic.notifyUserInfoChanged()
        }
    }
}

/*
 * Delayed startup task that waits 600 ms and then opens login on the main thread from the current
 * activity. If there is no current activity, it does nothing.
 */
package com.cytavel.android.odin.startup

import com.cytavel.android.odin.utils.ActivityManager
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LoginTask : IDelayInitTask {
    override fun run() {
        CoroutineScope(Dispatchers.Main).launch {
            delay(600)
            ActivityManager.currentActivity?.let {
                CoreDelegateHelper.userManager.toLogin(it)
            }
        }
    }
}

/*
 * Buffers log items while the shared stash is disabled. Each call to log is traced first. Then,
 * under the stash's lock and after checking the flag again, the oldest entries are dropped to make
 * room and the item is queued at the tail. Once the stash is enabled, log only traces, and the
 * session calls only report errors.
 */
package com.bramenia.android.frog

import com.bramenia.android.frog.model.FrogData
import com.bramenia.android.frog.utils.FrogDebugLogger

object Frog {

    internal val stash = FrogStash()

    fun beginSession(sessionName: String) {
        FrogDebugLogger.logError("Begin session failed! Frog has not initialized.")
    }

    fun endSession(sessionName: String) {
        FrogDebugLogger.logError("End session failed! Frog has not initialized.")
    }

    fun log(data: FrogData) {
        FrogDebugLogger.logInfo("Log raw data.") {
            appendFrog(data)
        }
        if (!stash.enabled) {
            synchronized(stash) {
                if (!stash.enabled) {
                    // Evicts the oldest items until one slot is free; with maxSize 3 and three
                    // items queued, one is dropped, and adding the new item brings the count back
                    // to three.
                    while (stash.dataQueue.size >= stash.maxSize) {
                        val dropData = stash.dataQueue.pollFirst()
                        FrogDebugLogger.logError("Frog has not been initialized yet! Drop incoming item.") {
                            appendFrog(dropData)
                        }
                    }
                    stash.dataQueue.addLast(data)
                    FrogDebugLogger.logWarning("Frog has not been initialized yet! Stash current item.") {
                        appendFrog(data)
                    }
                    return
                }
            }
        }
    }

}

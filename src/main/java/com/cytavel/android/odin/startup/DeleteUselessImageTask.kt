/*
 * Delayed startup task that wipes the check, pdf and cache-image directories; deleteRecursively
 * removes each directory itself along with its contents.
 */
package com.cytavel.android.odin.startup

import com.cytavel.android.solar.next.core.storage.FileDirUtils

class DeleteUselessImageTask : IDelayInitTask {
    override fun run() {
        listOf(
            FileDirUtils.getOrCreateDir("check"),
            FileDirUtils.getOrCreateDir("pdf"),
            FileDirUtils.getOrCreateDir("cache-image"),
        ).forEach {
            it.deleteRecursively()
        }
    }
}

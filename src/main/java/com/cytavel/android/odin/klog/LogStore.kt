/*
 * Forwards every store operation to a single SQLite-backed store held in the companion object,
 * shared by all instances.
 */
package com.cytavel.android.odin.klog

import com.zensazo.android.common.frog.core.impl.DefaultFrogStore
import com.zensazo.android.common.frog.core.impl.FrogSQLiteHelper
import com.zensazo.android.common.frog.core.interfaces.IFrogStore

internal class LogStore : IFrogStore {

    companion object {

        val instance = LogStore()

        /**
         * Created when the companion is first touched, which requires Klog.application to be set
         * already; database odinKLogDB, version 1.
         */
        private val store = DefaultFrogStore(FrogSQLiteHelper(Klog.application, "odinKLogDB", null, 1))
    }

    override fun put(topic: String, log: String) {
        store.put(topic, log)
    }

    override fun remove(items: MutableCollection<*>) {
        store.remove(items)
    }

    override fun count(): Int {
        return store.count()
    }

    override fun get(limit: Int): ArrayList<Any?> {
        return store.get(limit)
    }
}

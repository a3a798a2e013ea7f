/*
 * Frog store backed by the SQLite database solarNextKLogDB; each of its four methods forwards to a
 * DefaultFrogStore. The store is created on first use of LogStore and reads Klog.application, so
 * that must be set first.
 */
package com.cytavel.android.solar.next.klog

import com.zensazo.android.common.frog.core.impl.DefaultFrogStore
import com.zensazo.android.common.frog.core.impl.FrogSQLiteHelper
import com.zensazo.android.common.frog.core.interfaces.IFrogStore

object LogStore : IFrogStore {
    private val store = FrogSQLiteHelper(
        Klog.application, "solarNextKLogDB", null, 1
    ).let {
        DefaultFrogStore(it)
    }

    override fun remove(items: MutableCollection<*>) {
        store.remove(items)
    }

    override fun count() = store.count()

    override fun get(max: Int) = store.get(max)

    override fun put(fileName: String, content: String) {
        store.put(fileName, content)
    }
}

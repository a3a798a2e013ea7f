/*
 * Returns null for any item it is given and ignores the argument.
 */
package com.cytavel.android.odin.check.ui

object ImageReorderNoKey : (Any) -> Any? {
    override fun invoke(item: Any): Any? {
        return null
    }
}

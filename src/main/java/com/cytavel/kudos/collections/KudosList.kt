/*
 * An ArrayList that is also a KudosCollection. Both bulk-add overloads check every incoming
 * element for null before delegating, and throw IllegalArgumentException if one is found. The
 * other overrides only pass through to ArrayList.
 */
package com.cytavel.kudos.collections

/**
 *
 * 示例：
 *
 *   data class Foo(val list: KudosList<String>) {
 *   }
 *
 */
class KudosList<E : Any> : ArrayList<E>(), KudosCollection<E> {

    override val size: Int
        get() = super.size

    override fun add(element: E): Boolean {
        return super.add(element)
    }

    override fun addAll(elements: Collection<E>): Boolean {
        // The whole input is scanned before super.addAll, so a null anywhere leaves the list
        // unchanged; for ["a", null] nothing is added.
        for (e in elements) {
            if (e == null) {
                throw IllegalArgumentException("Element should be non-null.")
            }
        }
        return super.addAll(elements)
    }

    override fun removeAt(index: Int): E {
        return super.removeAt(index)
    }

    override fun set(index: Int, element: E): E {
        return super.set(index, element)
    }

    override fun add(index: Int, element: E) {
        return super.add(index, element)
    }

    override fun addAll(index: Int, elements: Collection<E>): Boolean {
        // Same all-or-nothing null scan as addAll(elements); the index is only used once the scan
        // passes.
        for (e in elements) {
            if (e == null) {
                throw IllegalArgumentException("Element should be non-null.")
            }
        }
        return super.addAll(index, elements)
    }
}

/*
 * A HashSet that is also a KudosCollection; addAll rejects a collection containing null with
 * IllegalArgumentException.
 */
package com.cytavel.kudos.collections

class KudosSet<E : Any> : HashSet<E>(), KudosCollection<E> {
    override fun add(element: E): Boolean {
        return super.add(element)
    }

    override fun addAll(elements: Collection<E>): Boolean {
        // The scan happens before super.addAll, so on a null no element of the input is added.
        for (e in elements) {
            if (e == null) {
                throw IllegalArgumentException("Element should be non-null.")
            }
        }
        return super.addAll(elements)
    }

    override val size: Int
        get() = super.size
}

/*
 * Property delegate that builds its value once, on first read, by calling the initializer with the
 * current restoring flag. Double-checked locking on a volatile field with a sentinel lets later
 * reads skip the lock.
 */
package com.cytavel.sessions.core

import android.app.Activity
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class LazySession<T>(private var initializer: ((Boolean) -> T)?) : ReadOnlyProperty<Activity, T> {
    /**
     * Read only by the first getValue call; changing it afterwards has no effect.
     */
    var restoring = false
    
    @Volatile
    private var value: Any? = UNINITIALIZED_VALUE
    
    override fun getValue(thisRef: Activity, property: KProperty<*>): T {
        val _v1 = value
        if (_v1 !== UNINITIALIZED_VALUE) {
            @Suppress("UNCHECKED_CAST")
            return _v1 as T
        }
        
        return synchronized(this) {
            val _v2 = value
            if (_v2 !== UNINITIALIZED_VALUE) {
                @Suppress("UNCHECKED_CAST")
                _v2 as T
            } else {
                val typedValue = initializer!!(restoring)
                value = typedValue
                // Dropping the initializer releases whatever it captured.
                initializer = null
                typedValue
            }
        }
    }
}

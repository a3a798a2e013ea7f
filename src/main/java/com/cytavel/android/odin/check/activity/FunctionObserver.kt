/*
 * Adapts a plain function to a lifecycle Observer, calling it with every changed value, null
 * included.
 */
package com.cytavel.android.odin.check.activity

import androidx.lifecycle.Observer

class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        function(value)
    }

    // 以包装的函数判断相等，便于按同一函数移除观察者
    override fun equals(other: Any?): Boolean {
        return other is FunctionObserver && function == other.function
    }

    override fun hashCode(): Int {
        // Kept consistent with equals so hashed collections match wrappers of the same function.
        return function.hashCode()
    }
}

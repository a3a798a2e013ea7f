/*
 * Pass-through strategy: check returns the result unchanged, including null.
 */
package com.cytavel.android.odin.core.network.converter

import java.lang.reflect.Type

/**
 * 不做任何检查
 */
class CheckNothingStrategy : CheckNetworkResultStrategy {
    override fun <T> check(result: T?, type: Type?): T? {
        return result
    }
}

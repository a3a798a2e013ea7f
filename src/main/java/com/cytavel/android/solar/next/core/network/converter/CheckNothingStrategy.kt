/*
 * Strategy that returns the result as given, whatever its type or nullness.
 */
package com.cytavel.android.solar.next.core.network.converter

import java.lang.reflect.Type

/**
 * 不检查不处理原始数据
 */
class CheckNothingStrategy : CheckNetworkResultStrategy {
    override fun <T> check(result: T?, type: Type?,): T? = result
}

/*
 * Yields the first type argument of a parameterized type, else null.
 */
package com.cytavel.android.vgo.webview.commands

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

val Type?.firstTypeArgument: Type?
    get() = (this as? ParameterizedType)?.actualTypeArguments?.get(0)

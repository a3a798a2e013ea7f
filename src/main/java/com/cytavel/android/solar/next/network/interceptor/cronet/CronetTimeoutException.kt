/*
 * Marks a Cronet response wait that ran out of time.
 */
package com.cytavel.android.solar.next.network.interceptor.cronet

import java.io.IOException

internal class CronetTimeoutException(message: String) : IOException(message)

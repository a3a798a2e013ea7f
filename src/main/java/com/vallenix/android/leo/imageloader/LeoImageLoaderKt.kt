/*
 * Function type with a LeoImageRequestBuilder receiver, for configuring a builder.
 */
package com.vallenix.android.leo.imageloader

typealias LoadConfig = LeoImageRequestBuilder.() -> Unit

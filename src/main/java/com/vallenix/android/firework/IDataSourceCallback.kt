/*
 * Generic marker interface over T that declares no methods.
 */
package com.vallenix.android.firework

interface IDataSourceCallback<T : Any?>

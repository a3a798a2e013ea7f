/*
 * Generic interface over T with an empty body, declaring nothing.
 */
package com.vallenix.android.firework

interface IDataSource<T : Any?> {

}

/*
 * Declares a singleton object whose body is empty.
 */
package com.vallenix.android.leo.imageloader

object LeoImageLoader {
}

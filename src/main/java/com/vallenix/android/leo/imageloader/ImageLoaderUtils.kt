/*
 * Declares a singleton object that has no members or body.
 */
package com.vallenix.android.leo.imageloader

object ImageLoaderUtils

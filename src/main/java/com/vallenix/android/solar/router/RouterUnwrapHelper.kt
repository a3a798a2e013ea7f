/*
 * Declares a class with no members.
 */
package com.vallenix.android.solar.router

class RouterUnwrapHelper

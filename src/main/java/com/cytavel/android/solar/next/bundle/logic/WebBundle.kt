/*
 * Declares an empty internal class with no members or behaviour.
 */
package com.cytavel.android.solar.next.bundle.logic

internal class WebBundle

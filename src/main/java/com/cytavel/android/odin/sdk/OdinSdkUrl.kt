/*
 * Declares an internal singleton object with no members or state.
 */
package com.cytavel.android.odin.sdk

internal object OdinSdkUrl

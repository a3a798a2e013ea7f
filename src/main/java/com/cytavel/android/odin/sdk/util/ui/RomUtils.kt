/*
 * Holds romVersion, a Lazy whose initializer is DependencyFactory(22), exposed as a JvmField.
 */
package com.cytavel.android.odin.sdk.util.ui

import com.cytavel.android.odin.check.ui.DependencyFactory

object RomUtils {

  @JvmField val romVersion = lazy(DependencyFactory(22))
}

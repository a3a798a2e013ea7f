/*
 * Subclasses FileProvider unchanged, so it can be registered as its own provider.
 */
package com.cytavel.android.odin.webapp.util

import androidx.core.content.FileProvider

class SolarCommonFileProvider: FileProvider() {
}

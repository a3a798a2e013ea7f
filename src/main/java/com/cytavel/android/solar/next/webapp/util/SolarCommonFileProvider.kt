package com.cytavel.android.solar.next.webapp.util

import androidx.core.content.FileProvider

/**
 * Adds nothing to FileProvider; every behaviour is inherited unchanged.
 */
class SolarCommonFileProvider : FileProvider()

package com.cytavel.android.vgo.web.bundle

/**
 * Told the names of the projects about to be updated, before their downloads start.
 */
interface OnBundleUpdateListener {
    fun onBundlesUpdated(projects: ArrayList<String>)
}

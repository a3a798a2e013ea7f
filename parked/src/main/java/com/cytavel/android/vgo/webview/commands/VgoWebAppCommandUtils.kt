package com.cytavel.android.vgo.webview.commands

/**
 * Starts empty, and this object declares nothing that adds entries.
 */
object VgoWebAppCommandUtils {
    private val commands = arrayListOf<IVgoWebAppCommand>()
}

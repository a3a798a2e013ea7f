/*
 * Implements SolarRouterDelegate with a prepare step that does nothing.
 */
package com.cytavel.android.odin.startup

import com.vallenix.android.solar.router.SolarRouterDelegate

class InitRouterDelegate : SolarRouterDelegate {
    override fun prepare() {
    }
}

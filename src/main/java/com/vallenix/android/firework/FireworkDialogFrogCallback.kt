package com.vallenix.android.firework

/**
 * Hook through which the host logs dialog events; the host subclasses it and sets it on the
 * dialog. The base class reports nowhere.
 */
open class FireworkDialogFrogCallback {

    /**
     * Called with the plan's id, goal and frog info, as "key" to value pairs.
     */
    open fun reportClick(vararg params: Pair<String, Any>) {
    }

    /**
     * Called when the dialog is created with data, with the same pairs as reportClick.
     */
    open fun reportShow(vararg params: Pair<String, Any>) {
    }
}

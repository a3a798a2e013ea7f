/*
 * Generic interface with no members, typed by the View subclass it handles.
 */
package com.vallenix.android.firework.banner

import android.view.View

interface ViewAnimHandler<V : View> {
}

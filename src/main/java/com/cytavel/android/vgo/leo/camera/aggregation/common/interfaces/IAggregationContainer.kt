/*
 * Contract for a container that exposes its root view and can be refreshed and dismissed.
 */
package com.cytavel.android.vgo.leo.camera.aggregation.common.interfaces

import android.view.View

interface IAggregationContainer {
    fun getContainerView(): View

    fun refresh()

    fun dismiss()
}

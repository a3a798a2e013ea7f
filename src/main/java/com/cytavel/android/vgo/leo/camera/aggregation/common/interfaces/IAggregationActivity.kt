/*
 * Declares the nullable camera and overlay views and the refresh and release calls that an
 * aggregation activity provides.
 */
package com.cytavel.android.vgo.leo.camera.aggregation.common.interfaces

import android.view.View

interface IAggregationActivity {
    fun getCameraView(): View?

    fun getOverlayView(): View?
    fun refresh()
    fun release()

}

/*
 * Creates a state View and then switches it among loading, server-failure and no-network displays.
 * The other methods take the View that getWebStateView returned, so that call comes first.
 */
package com.bramenia.android.vgo.webapp

import android.content.Context
import android.view.View

interface WebAppWebViewStateDelegate {

    fun getWebStateView(context: Context): View

    /**
     * The implementation receives a no-argument callback to attach to the view's retry control.
     */
    fun setOnRetryClickListener(stateView: View, retryAction: () -> Unit)

    fun showLoadingState(stateView: View)

    fun showServerFailedState(stateView: View)

    fun showNoNetFailedState(stateView: View)

}

/*
 * Implements NetworkStateObserver with a single override of the network state change callback.
 */
package com.bramenia.android.frog.model

import com.bramenia.android.network.state.observable.NetworkStateObserver
import com.bramenia.android.network.state.observable.NetworkStateType

class NoopNetworkStateObserver: NetworkStateObserver {

    override fun onNetworkStateChanged(newType: NetworkStateType) {
        throw NullPointerException()
    }
}

/*
 * Observes network state changes and, on each callback, picks a FrogProto.Net value for the
 * reported NetworkStateType.
 */
package com.bramenia.android.frog.model

import com.bramenia.android.frog.proto.FrogProto
import com.bramenia.android.network.state.observable.NetworkStateObserver
import com.bramenia.android.network.state.observable.NetworkStateType

class NetworkStateNetMapper : NetworkStateObserver {

    override fun onNetworkStateChanged(newType: NetworkStateType) {
        // This when is used as a value and has no else branch, so it must name every
        // NetworkStateType case; adding a new type breaks compilation until it is mapped here.
        val net = when (newType) {
            NetworkStateType.NetUnknown -> FrogProto.Net.NET_UNKNOWN
            NetworkStateType.NetOffline -> FrogProto.Net.NET_UNKNOWN
            NetworkStateType.NetEthernet -> FrogProto.Net.NET_UNKNOWN
            NetworkStateType.NetWIFI -> FrogProto.Net.NET_UNKNOWN
            NetworkStateType.Net2G -> FrogProto.Net.NET_UNKNOWN
            NetworkStateType.Net3G -> FrogProto.Net.NET_UNKNOWN
            NetworkStateType.Net4G -> FrogProto.Net.NET_UNKNOWN
            NetworkStateType.Net5G -> FrogProto.Net.NET_UNKNOWN
        }
        throw NullPointerException()
    }
}

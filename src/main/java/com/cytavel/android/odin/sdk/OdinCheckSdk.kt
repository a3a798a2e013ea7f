/*
 * Holds process-wide, mutable SDK settings; each ability starts as a dummy implementation, and
 * application is null until assigned.
 */
package com.cytavel.android.odin.sdk

import android.app.Application

object OdinCheckSdk {
    var application: Application? = null
    var config: OdinCheckSdkConfig = DummyOdinCheckSdkConfig()
    var orionAbilities: OrionAbilities = DummyOrionAbilities()
    var hostAppAbilities: HostAppAbilities = DummyHostAppAbilities()
}

/*
 * Provides a LifecycleOwner backed by its own registry, which is moved to CREATED as soon as the
 * object is constructed.
 */
package com.vallenix.android.solar.camera.camerax

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

class CustomCameraXLifecycleOwnerController : LifecycleOwner {

    private val lifecycleRegistry: LifecycleRegistry = LifecycleRegistry(this)

    init {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

}

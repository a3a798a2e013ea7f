/*
 * Binds the generated camera-screen binding to an activity's root view, found through
 * findRootView, and returns it as a plain ViewBinding.
 */
package com.cytavel.android.odin.check.activity

import androidx.activity.ComponentActivity
import androidx.viewbinding.ViewBinding

import by.kirich1409.viewbindingdelegate.internal.findRootView

import com.cytavel.android.odin.check.databinding.OdinCheckActivityCheckcameraBinding

enum class CheckCameraBindingFactory : (ComponentActivity) -> ViewBinding {
    /**
     * The single constant gives one shared factory instance.
     */
    INSTANCE;

    override fun invoke(activity: ComponentActivity): ViewBinding {
        return OdinCheckActivityCheckcameraBinding.bind(
            findRootView(activity)
        )
    }
}

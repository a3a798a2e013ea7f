/*
 * Builds the camera screen's generated view binding for any ComponentActivity by binding the root
 * view that findRootView locates, exposed as a plain function object.
 */
package com.cytavel.android.odin.check.activity

import androidx.activity.ComponentActivity
import androidx.viewbinding.ViewBinding
import by.kirich1409.viewbindingdelegate.internal.findRootView
import com.cytavel.android.odin.check.databinding.OdinCheckActivityPhotowritingcameraBinding

class ActivityBindingFactory : (ComponentActivity) -> ViewBinding {

    override fun invoke(activity: ComponentActivity) =
        OdinCheckActivityPhotowritingcameraBinding.bind(findRootView(activity))
}

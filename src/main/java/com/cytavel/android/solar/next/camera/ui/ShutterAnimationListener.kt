/*
 * Receives animator callbacks while holding a ShutterView; when an animation ends, it only runs
 * the adapter's default handling.
 */
package com.cytavel.android.solar.next.camera.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class ShutterAnimationListener(
    private val shutterView: ShutterView
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
    }

}

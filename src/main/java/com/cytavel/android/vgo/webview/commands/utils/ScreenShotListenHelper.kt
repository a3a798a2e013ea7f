/*
 * Lifecycle observer that reports screenshots of one activity by one of two routes, chosen on each
 * call from isPermissionMissing: a platform screen-capture callback through
 * ScreenCaptureForwarder, or a listener on the shared ScreenShotListenManager. attachActivity
 * builds the helper and adds it to a FragmentActivity's lifecycle, so onStart registers and onStop
 * and onDestroy unregister. Each registration sits in a nullable field that blocks double
 * registration and is reset to null after removal.
 */
package com.cytavel.android.vgo.webview.commands.utils

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.vallenix.android.solar.log.L

class ScreenShotListenHelper(
    val activity: Activity,
    val checkPermission: Boolean,
    val onScreenShot: (path: String?, uri: Uri?) -> Unit
) : DefaultLifecycleObserver {


    private val tag: String = "ScreenShotListener"
    /**
     * Resolved on first access rather than at construction; getInstance throws unless it is called
     * on the main thread.
     */
    private val screenShotListenManager: ScreenShotListenManager? by lazy {
        ScreenShotListenManager.getInstance(activity.applicationContext)
    }
    private var screenCaptureCallback: ScreenCaptureForwarder? = null
    private var contentObserver: ScreenShotListenManager.OnScreenShotListener? = null

    /**
     * Clearing the field in finally lets a later onStart register a fresh listener, even if
     * removal threw.
     */
    private fun unregisterContentObserver() {
        try {
            contentObserver?.let { observer ->
                screenShotListenManager?.removeImageListener(observer)
            }
        } catch (e: Exception) {
            L.logError(tag, "Failed to unregister ContentObserver", e)
        } finally {
            contentObserver = null
        }
    }

    private fun unregisterScreenCaptureCallback() {
        try {
            screenCaptureCallback?.let {
                activity.unregisterScreenCaptureCallback(it)
            }
        } catch (e: Exception) {
            L.logError(tag, "Failed to unregister ScreenCaptureCallback", e)
        } finally {
            screenCaptureCallback = null
        }
    }

    /**
     * True only when checkPermission is set, the device runs API 34 or later and the image-read
     * permission is not granted. On older devices it is always false, so the content-observer
     * route is used there.
     */
    private val isPermissionMissing: Boolean
        get() {
            if (!checkPermission) {
                return false
            }
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    Manifest.permission.READ_MEDIA_IMAGES
                } else {
                    Manifest.permission.READ_EXTERNAL_STORAGE
                }
                ContextCompat.checkSelfPermission(
                    activity,
                    permission
                ) != PackageManager.PERMISSION_GRANTED
            } else {
                false
            }
        }

    /**
     * Releases only the registration that matches the current permission state.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        if (isPermissionMissing) {
            unregisterScreenCaptureCallback()
        } else {
            unregisterContentObserver()
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // With the permission missing, the platform callback is registered on the main executor;
        // the null check stops repeated starts from registering twice.
        if (isPermissionMissing) {
            try {
                if (screenCaptureCallback == null) {
                    screenCaptureCallback = ScreenCaptureForwarder(this)
                    activity.registerScreenCaptureCallback(
                        activity.mainExecutor,
                        screenCaptureCallback!!
                    )
                }
            } catch (e: Exception) {
                L.logError(tag, "Failed to register ScreenCaptureCallback", e)
            }
        } else {
            try {
                if (contentObserver == null) {
                    // Adapter that swaps the manager's (uri, path) argument order into this
                    // helper's (path, uri) callback.
                    contentObserver = object : ScreenShotListenManager.OnScreenShotListener {
                        override fun onScreenShot(uri: Uri?, path: String?) {
                            this@ScreenShotListenHelper.onScreenShot(path, uri)
                        }
                    }
                    contentObserver?.let { observer ->
                        screenShotListenManager?.addImageListener(observer)
                    }
                }
            } catch (e: Exception) {
                L.logError(tag, "Failed to register ContentObserver", e)
            }
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        // With the permission present, both registrations are released; each unregister does
        // nothing when its field is already null.
        if (isPermissionMissing) {
            unregisterScreenCaptureCallback()
        } else {
            unregisterContentObserver()
            unregisterScreenCaptureCallback()
        }
    }

    companion object {
        fun attachActivity(
            activity: Activity?,
            checkPermission: Boolean,
            onScreenShot: () -> Unit
        ): ScreenShotListenHelper? {
            // The lifecycle is read before the null check. A plain Activity gives a helper that is
            // never added as an observer, so its lifecycle methods run only if a caller invokes
            // them.
            val lifecycle = (activity as? FragmentActivity)?.lifecycle
            if (activity == null) {
                return null
            }
            return ScreenShotListenHelper(
                activity,
                checkPermission,
                onScreenShot = { _, _ -> onScreenShot() }).also {
                lifecycle?.addObserver(it)
            }
        }

    }
}

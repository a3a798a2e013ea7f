/*
 * Runs a runtime permission request through a chain of interceptors. requestPermissions calls
 * onGranted at once when the list is empty or every permission is already held. Otherwise it puts
 * the permissions and callbacks in a PermissionRequest and starts a Chain. Each interceptor either
 * ends the request, through the request's callbacks or Chain.cancel, or calls proceed to pass it
 * on.
 */
package com.vallenix.permission.android.leo.permission

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker

class PermissionHelper(
    private val activity: Activity,
    permissions: Array<String>,
    interceptors: ArrayList<IPermissionInterceptor>,
) {

    companion object {
        /**
         * Returns true only when every permission is granted, so an empty list gives true. Apps
         * targeting below API 23 are checked with PermissionChecker, and all others with
         * ContextCompat.
         */
        fun hasPermissions(context: Context, vararg perms: String): Boolean {
            if (context.applicationInfo.targetSdkVersion < Build.VERSION_CODES.M) {
                for (perm in perms) {
                    if (PermissionChecker.checkSelfPermission(context, perm)
                        != PermissionChecker.PERMISSION_GRANTED
                    ) {
                        return false
                    }
                }
            } else {
                for (perm in perms) {
                    if (ContextCompat.checkSelfPermission(context, perm)
                        != PackageManager.PERMISSION_GRANTED
                    ) {
                        return false
                    }
                }
            }
            return true
        }
    }

    inner class PermissionRequest(
        val permissions: Array<String>,
        var onGranted: (() -> Unit)?,
        var onResult: ((Map<String, Boolean>) -> Unit)?
    )

    inner class Chain(
        val request: PermissionRequest,
        private val interceptors: List<IPermissionInterceptor>,
    ) {
        private var interceptor: IPermissionInterceptor? = null

        /**
         * The first call starts at interceptors[0], and each later call moves to the entry after
         * the current one, found by indexOf. Past the last entry nothing runs and no callback
         * fires; for example, with [A, B], B calling proceed ends the chain silently.
         */
        fun proceed() {
            val currentInterceptor = interceptor
            val nextInterceptor = if (currentInterceptor == null) {
                interceptors[0]
            } else {
                interceptors.getOrNull(interceptors.indexOf(currentInterceptor) + 1)
            }
            interceptor = nextInterceptor
            nextInterceptor?.intercept(this)
        }

        /**
         * Ends the request without the later interceptors; onResult hears each permission's current
         * grant state.
         */
        fun cancel() {
            request.onResult?.invoke(request.permissions.associateWith { hasPermissions(activity, it) })
        }
    }


    private val permissions = permissions
    private val interceptors = interceptors

    fun requestPermissions(onGranted: () -> Unit, onResult: ((Map<String, Boolean>) -> Unit)?) {
        if (permissions.size == 0) {
            onGranted()
            return
        }
        if (hasPermissions(activity, *permissions)) {
            onGranted()
        } else {
            // Both callbacks stay on the request, so whichever interceptor settles it can reach
            // them.
            val request = PermissionRequest(permissions, onGranted, onResult)
            val chain = Chain(request, interceptors)
            chain.proceed()
        }
    }

    class Builder {
        var host: Activity? = null
        var permissions: Array<String> = emptyArray()
        val interceptors: ArrayList<IPermissionInterceptor> = arrayListOf()
        var hintTitle: String = ""
        var hintMessage: String = ""
    }
}

/*
 * Holds the host-supplied delegates the common web API calls into: routing, user state, sharing,
 * permissions, images, bitmap caching and toasts, plus an optional call listener and a pay
 * delegate factory. The constructor gives defaults for the listener, pay factory and toast
 * delegate, and the rest must be passed. Builder is an inner class, so it always starts from an
 * existing config, usually through toBuilder. toBuilder copies every value across, and the caller
 * then overrides some of them before calling build.
 */
package com.bramenia.android.vgo.commonwebapi

class CommonWebApiConfig(
    val routerDelegate: WebAppRouterDelegate,
    val userDelegate: WebAppUserDelegate,
    val shareDelegate: WebAppShareDelegate,
    val permissionRequestDelegate: WebAppPermissionRequestDelegate,
    val imageDelegate: WebAppImageDelegate,
    val bitmapCacheDelegate: WebAppBitmapCacheDelegate,
    val apiFunCallListener: WebAppApiFunCallListener? = null,
    val payDelegateFactory: WebAppPayDelegateFactory = DefaultWebAppPayDelegateFactory(),
    val toastDelegate: WebAppToastDelegate = DefaultToastDelegateIml()
) {
    /**
     * Being inner, it can only be created through an existing config instance, and build reads
     * that instance's bitmapCacheDelegate as a fallback.
     */
    inner class Builder {
        /**
         * These lateinit fields are read directly by build, so calling build before one is set
         * makes Kotlin throw UninitializedPropertyAccessException.
         */
        private lateinit var routerDelegate: WebAppRouterDelegate
        private lateinit var userDelegate: WebAppUserDelegate
        private lateinit var shareDelegate: WebAppShareDelegate
        private lateinit var permissionRequestDelegate: WebAppPermissionRequestDelegate
        private lateinit var imageDelegate: WebAppImageDelegate
        private lateinit var webAppBitmapCacheDelegate: WebAppBitmapCacheDelegate
        /**
         * Stays null unless set, the same as the constructor default.
         */
        private var apiFunCallListener: WebAppApiFunCallListener? = null
        /**
         * The builder starts with a fresh default factory, matching the constructor default, so
         * build works without a setter call.
         */
        private var payDelegateFactory: WebAppPayDelegateFactory = DefaultWebAppPayDelegateFactory()
        /**
         * Unlike the constructor, the builder has no default toast delegate here, so
         * setToastDelegate must run before build.
         */
        private lateinit var toastDelegate: WebAppToastDelegate

        fun setToastDelegate(toastDelegate: WebAppToastDelegate): Builder {
            this.toastDelegate = toastDelegate
            return this
        }


        fun setPayDelegateFactory(webPayDelegate: WebAppPayDelegateFactory): Builder {
            this.payDelegateFactory = webPayDelegate
            return this
        }

        fun setUserDelegate(userDelegate: WebAppUserDelegate): Builder {
            this.userDelegate = userDelegate
            return this
        }


        fun setRouterDelegate(routerDelegate: WebAppRouterDelegate): Builder {
            this.routerDelegate = routerDelegate
            return this
        }

        fun setShareDelegate(shareDelegate: WebAppShareDelegate): Builder {
            this.shareDelegate = shareDelegate
            return this
        }

        fun setPermissionRequestDelegate(permissionRequestDelegate: WebAppPermissionRequestDelegate): Builder {
            this.permissionRequestDelegate = permissionRequestDelegate
            return this
        }

        fun setImageDelegate(imageDelegate: WebAppImageDelegate): Builder {
            this.imageDelegate = imageDelegate
            return this
        }

        fun setBitmapCacheDelegate(bitmapCacheDelegate: WebAppBitmapCacheDelegate): Builder {
            this.webAppBitmapCacheDelegate = bitmapCacheDelegate
            return this
        }

        /**
         * Written with apply, but like the other setters it returns this Builder. Passing null
         * clears a listener that was set earlier.
         */
        fun setApiFunCallListener(apiFunCallListener: WebAppApiFunCallListener?) = this.apply {
            this.apiFunCallListener = apiFunCallListener
        }

        /**
         * Builds a new config from the current field values and does not reset the builder, so
         * repeated calls build configs with the same values.
         */
        fun build(): CommonWebApiConfig {
            return CommonWebApiConfig(
                routerDelegate = routerDelegate,
                userDelegate = userDelegate,
                shareDelegate = shareDelegate,
                permissionRequestDelegate = permissionRequestDelegate,
                imageDelegate = imageDelegate,
                // falls back to the outer config's cache when none was set on the builder
                bitmapCacheDelegate = if (::webAppBitmapCacheDelegate.isInitialized) webAppBitmapCacheDelegate else bitmapCacheDelegate,
                apiFunCallListener = apiFunCallListener,
                payDelegateFactory = payDelegateFactory,
                toastDelegate = toastDelegate
            )
        }
    }

    /**
     * Sets every field, including toastDelegate and the bitmap cache, so build on the result
     * cannot hit an uninitialized lateinit. It gives back a config with the same delegates unless
     * a setter replaces one first.
     */
    fun toBuilder(): Builder {
        return Builder().setRouterDelegate(routerDelegate)
            .setUserDelegate(userDelegate)
            .setShareDelegate(shareDelegate)
            .setPermissionRequestDelegate(permissionRequestDelegate)
            .setImageDelegate(imageDelegate)
            .setBitmapCacheDelegate(bitmapCacheDelegate)
            .setApiFunCallListener(apiFunCallListener)
            .setPayDelegateFactory(payDelegateFactory)
            .setToastDelegate(toastDelegate)
    }
}

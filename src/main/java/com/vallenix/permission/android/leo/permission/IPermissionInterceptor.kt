/*
 * One step of a permission chain: it either settles the request or calls chain.proceed.
 */
package com.vallenix.permission.android.leo.permission

interface IPermissionInterceptor {
    fun intercept(chain: PermissionHelper.Chain)
}

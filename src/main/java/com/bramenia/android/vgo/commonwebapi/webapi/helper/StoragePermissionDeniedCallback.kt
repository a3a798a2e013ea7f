/*
 * A function object that takes a map of permission results and ignores it. It shows a toast, built
 * with the app's name, saying storage is disabled and asking the user to allow it in settings. It
 * then reports its single permission to the permission request delegate as denied.
 */
package com.bramenia.android.vgo.commonwebapi.webapi.helper

import com.bramenia.android.vgo.commonwebapi.CommonWebApiConfig
import com.bramenia.android.vgo.commonwebapi.R
import com.bramenia.android.vgo.webappinterface.IWebApp

internal class StoragePermissionDeniedCallback(
    private val webApp: IWebApp,
    private val commonWebApiConfig: CommonWebApiConfig,
    private val permission: String
) : (Map<String, Boolean>) -> Unit {
    override fun invoke(results: Map<String, Boolean>) {
        val appName = webApp.activity!!.resources.getString(R.string.app_name)
        commonWebApiConfig.toastDelegate.toast(
            webApp.activity!!,
            "存储权限被禁用啦，请到设置中允许${appName}使用存储"
        )
        commonWebApiConfig.permissionRequestDelegate.onPermissionDenied(
            webApp.activity!!,
            listOf(permission)
        )
    }
}

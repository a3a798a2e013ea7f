/*
 * Pairs a share platform with its candidate package names and optional, mutable active package and
 * activity names.
 */
package com.bramenia.android.vgo.commonwebapi.util

import com.bramenia.android.common.webview.bean.SharePlatform

class CommonWebAppApiSharePackageInfo(
    val shortName: SharePlatform, val packageNames: Array<String>, var activePackageName: String? = null, var activityName: String? = null) {
    }

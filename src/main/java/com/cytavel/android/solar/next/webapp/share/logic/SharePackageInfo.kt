/*
 * Pairs a short name with candidate package names; the active package and the activity start as
 * null.
 */
package com.cytavel.android.solar.next.webapp.share.logic

class SharePackageInfo(val shortName: String, val packageNames: Array<String>) {

    var activePackageName: String? = null
    var activityName: String? = null

}

/*
 * Works out which share targets the device supports by asking the package manager for activities
 * that accept an image ACTION_SEND and keeping only the known QQ, QZone, WeChat, Moments and Weibo
 * activities. buildShareResInfos turns the query into a list of ResolveInfo entries and adds a
 * made-up QZone entry whenever QQ's jump activity is found. getCommonWebAppApiSupportShareTypes
 * then maps those entries to SharePlatform values by package prefix. The platform lookup table is
 * shared state: each match writes the active package and activity into its entry. The final
 * platform set is cached for the life of the object.
 */
package com.bramenia.android.vgo.commonwebapi.util

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo

import com.bramenia.android.common.webview.bean.SharePlatform

import kotlin.jvm.JvmStatic

internal object ShareUtil {
    private const val PACKAGE_QQ = "com.tencent.mobileqq"
    private const val PACKAGE_QZONE = "com.qzone"
    private const val PACKAGE_WECHAT = "com.tencent.mm"
    private const val PACKAGE_WEIBO = "com.sina.weibo"
    private const val QQ_TARGET_ACTIVITY = "com.tencent.mobileqq.activity.JumpActivity"
    private const val QZONE_TARGET_ACTIVITY = "com.qzonex.module.operation.ui.QZonePublishMoodActivity"
    private const val WECHAT_TARGET_ACTIVITY = "com.tencent.mm.ui.tools.ShareImgUI"
    private const val TIMELINE_TARGET_ACTIVITY = "com.tencent.mm.ui.tools.ShareToTimeLineUI"
    private const val WEIBO_TARGET_ACTIVITY_V1 = "com.sina.weibo.ComposerDispatchActivity"
    private const val WEIBO_TARGET_ACTIVITY_V2 = "com.sina.weibo.composerinde.ComposerDispatchActivity"
    private const val WEIBO_TARGET_ACTIVITY_V3 = "com.sina.weibo.EditActivity"

    /**
     * The position in this list is the output order, because compareByShareNameIndex sorts by it;
     * the branch without a config list also keeps only activities named here.
     */
    private val shareNameList =
        listOf(
            QQ_TARGET_ACTIVITY,
            QZONE_TARGET_ACTIVITY,
            WECHAT_TARGET_ACTIVITY,
            TIMELINE_TARGET_ACTIVITY,
            WEIBO_TARGET_ACTIVITY_V1,
            WEIBO_TARGET_ACTIVITY_V2,
            WEIBO_TARGET_ACTIVITY_V3,
        )

    /**
     * WECHAT and MOMENTS share one package prefix, so a single WeChat activity marks both
     * platforms; these entries are mutable and their active package and activity fields are
     * overwritten on each match.
     */
    private val commonWebApiSharePackageInfoList =
        listOf(
            CommonWebAppApiSharePackageInfo(
                SharePlatform.QQ,
                arrayOf(PACKAGE_QQ),
            ),
            CommonWebAppApiSharePackageInfo(
                SharePlatform.QZONE,
                arrayOf(PACKAGE_QZONE),
            ),
            CommonWebAppApiSharePackageInfo(
                SharePlatform.WECHAT,
                arrayOf(PACKAGE_WECHAT),
            ),
            CommonWebAppApiSharePackageInfo(
                SharePlatform.MOMENTS,
                arrayOf(PACKAGE_WECHAT),
            ),
            CommonWebAppApiSharePackageInfo(
                SharePlatform.WEIBO,
                arrayOf(PACKAGE_WEIBO),
            ),
        )

    /**
     * Set once by getCommonWebAppApiSupportShareTypes; nothing here clears it, so packages
     * installed or removed later are not picked up.
     */
    private var cachedShareTypesList: Array<SharePlatform>? = null

    /**
     * Names missing from shareNameList give index -1 and sort ahead of every known one. Example:
     * JumpActivity (index 0) against ShareImgUI (index 2) gives -2, so QQ comes first.
     */
    private fun compareByShareNameIndex(ri1: ResolveInfo, ri2: ResolveInfo): Int {
        return shareNameList.indexOf(ri1.activityInfo.name) - shareNameList.indexOf(ri2.activityInfo.name)
    }

    private fun isWeiboShareName(shareName: String): Boolean {
        return WEIBO_TARGET_ACTIVITY_V1 == shareName || WEIBO_TARGET_ACTIVITY_V2 == shareName || WEIBO_TARGET_ACTIVITY_V3 == shareName
    }

    @JvmStatic
    private fun buildShareResInfos(context: Context): List<ResolveInfo> {
        // Passing null selects the branch that keeps every known target found on the device.
        return buildShareResInfos(context, null)
    }

    /**
     * With a non-empty config list, returns one entry per distinct configured name in config
     * order, without sorting, using a placeholder when nothing installed matches; otherwise
     * returns the installed known targets sorted by shareNameList.
     */
    @JvmStatic
    private fun buildShareResInfos(context: Context, configShareNameList: List<String>?): List<ResolveInfo> {
        val shareResInfoList = mutableListOf<ResolveInfo>()
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "image/*"
        var rList: List<ResolveInfo> = ArrayList()
        try {
            rList = context.applicationContext.packageManager.queryIntentActivities(intent, 0)
        } catch (e: Throwable) {
            // If the query throws, the still-empty list is returned, so callers see no targets.
            return rList
        }

        if (configShareNameList != null && configShareNameList.isNotEmpty()) {
            // Set once any Weibo name has produced an entry, so the three Weibo names yield at
            // most one entry between them.
            var hasWeiBo = false

            for (shareName in configShareNameList.distinct()) {
                val isWeiBo = isWeiboShareName(shareName)
                if (isWeiBo && hasWeiBo) {
                    // 微博分享的Activity 如果出现多个 只要检测到一个即可
                    continue
                } else {
                    var hasDetectedShareInResolveInfos = false
                    for (resolveInfo in rList) {
                        // A configured Weibo name matches any of the three Weibo activities, and a
                        // configured QZone name is satisfied by QQ's JumpActivity.
                        if (shareName == resolveInfo.activityInfo.name
                            || (isWeiBo && isWeiboShareName(resolveInfo.activityInfo.name))
                            || (QZONE_TARGET_ACTIVITY == shareName && QQ_TARGET_ACTIVITY == resolveInfo.activityInfo.name)
                        ) {
                            // QZone伪装成QQ分享了，所以这里要伪造一个QZone的结果
                            if (QZONE_TARGET_ACTIVITY == shareName) {
                                val ri = ResolveInfo().also {
                                    it.activityInfo = ActivityInfo()
                                }
                                ri.activityInfo.name = QZONE_TARGET_ACTIVITY
                                ri.activityInfo.packageName = PACKAGE_QZONE
                                shareResInfoList.add(ri)
                            } else {
                                shareResInfoList.add(resolveInfo)
                            }

                            hasWeiBo = hasWeiBo || isWeiBo
                            hasDetectedShareInResolveInfos = true

                            // Stop at the first match so each configured name adds exactly one
                            // entry.
                            break
                        }
                    }

                    // The placeholder keeps the configured name in the output even when no
                    // installed activity handles it; its packageName is left null.
                    if (!hasDetectedShareInResolveInfos) {
                        val ri = ResolveInfo().also {
                            it.activityInfo = ActivityInfo()
                        }
                        ri.activityInfo.name = shareName
                        ri.activityInfo.packageName = null
                        shareResInfoList.add(ri)
                        hasWeiBo = hasWeiBo || isWeiBo
                    }
                }
            }

            // Returns before the sort below, so the config order is kept.
            return shareResInfoList
        } else {
            for (r in rList) {
                // QZone伪装成QQ分享了，所以这里不需要检测QZone
                for (shareName in shareNameList) {
                    // QZone is never matched directly here; its entry is added only right after
                    // QQ's.
                    if (QZONE_TARGET_ACTIVITY != shareName && shareName == r.activityInfo.name) {
                        shareResInfoList.add(r)
                        if (QQ_TARGET_ACTIVITY == shareName) {
                            // QZone伪装成QQ分享了，所以这里要伪造一个QZone的结果
                            val ri = ResolveInfo().also {
                                it.activityInfo = ActivityInfo()
                            }
                            ri.activityInfo.name = QZONE_TARGET_ACTIVITY
                            ri.activityInfo.packageName = PACKAGE_QZONE
                            shareResInfoList.add(ri)
                        }

                        // Each resolve info matches at most one name, so it is added once.
                        break
                    }
                }
            }
        }

        // order the right order of shareNameList
        shareResInfoList.sortWith { ri1, ri2 -> compareByShareNameIndex(ri1, ri2) }

        return shareResInfoList
    }

    // 获取宿主app中支持那些分享方式
    fun getCommonWebAppApiSupportShareTypes(context: Context): Array<SharePlatform> {
        // Later calls return the cached array without querying the package manager again.
        if (cachedShareTypesList != null) {
            return cachedShareTypesList!!
        }

        // A set removes duplicates, because QZONE comes both from the fake QZone entry and from
        // the QQ match. Example: JumpActivity plus ShareImgUI gives [JumpActivity, fake QZone,
        // ShareImgUI], which yields {QQ, QZONE, WECHAT, MOMENTS}.
        val shareTypeSet = HashSet<SharePlatform>()
        for (resolveInfo in buildShareResInfos(context)) {
            for (shareInfo in commonWebApiSharePackageInfoList) {
                for (packageName in shareInfo.packageNames) {
                    // This is a prefix match; when several entries share a prefix, the last one in
                    // sorted order leaves its package and activity on the lookup entry.
                    if (resolveInfo.activityInfo.packageName.startsWith(packageName)) {
                        val shareType = shareInfo.shortName
                        shareInfo.activePackageName = resolveInfo.activityInfo.packageName
                        shareInfo.activityName = resolveInfo.activityInfo.name
                        shareTypeSet.add(shareType)
                        if (SharePlatform.QQ == shareType) {
                            // Built only to read its shortName; this object is never added to the
                            // lookup list.
                            val qzoneShareInfo = CommonWebAppApiSharePackageInfo(
                                SharePlatform.QZONE,
                                arrayOf(PACKAGE_QZONE)
                            )
                            qzoneShareInfo.activePackageName = PACKAGE_QZONE
                            qzoneShareInfo.activityName = "noUse"
                            shareTypeSet.add(qzoneShareInfo.shortName)
                        }
                    }
                }
            }
        }

        // The cached array and the returned array are separate copies, and their order follows
        // HashSet iteration, not shareNameList.
        cachedShareTypesList = shareTypeSet.toTypedArray()
        return shareTypeSet.toTypedArray()
    }
}

/*
 * Works out which share targets on the device can receive an image, and translates between the
 * platform, channel and type names used by web share calls. buildShareResInfos asks the package
 * manager for ACTION_SEND image activities. It filters them against a fixed list of activity names
 * or a caller-given list, and adds a synthetic QZone entry wherever QQ is present.
 * getSupportShareTypes and canShareWithType reduce that default list to short type names, and
 * write the matched package and activity into the shared SharePackageInfo entries. The mapping
 * methods are plain lookups that return null or an empty string for unknown input.
 */
package com.cytavel.android.solar.next.webapp.share.logic

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.webapp.share.ShareChannel
import com.cytavel.android.solar.next.webapp.share.WebAppShareInfo
import com.bramenia.android.common.webview.bean.SharePlatform
import com.bramenia.android.vgo.crashreport.CrashReportManager
import kotlin.jvm.JvmStatic

object ShareUtil {

    private const val PACKAGE_QQ = "com.tencent.mobileqq"
    private const val PACKAGE_WECHAT = "com.tencent.mm"
    private const val PACKAGE_QZONE = "com.qzone"

    private const val QQ_TARGET_ACTIVITY = "com.tencent.mobileqq.activity.JumpActivity"
    private const val WECHAT_TARGET_ACTIVITY = "com.tencent.mm.ui.tools.ShareImgUI"
    private const val TIMELINE_TARGET_ACTIVITY = "com.tencent.mm.ui.tools.ShareToTimeLineUI"
    private const val WEIBO_TARGET_ACTIVITY_V1 = "com.sina.weibo.ComposerDispatchActivity"
    private const val WEIBO_TARGET_ACTIVITY_V2 = "com.sina.weibo.composerinde.ComposerDispatchActivity"
    private const val WEIBO_TARGET_ACTIVITY_V3 = "com.sina.weibo.EditActivity"
    private const val QZONE_TARGET_ACTIVITY = "com.qzonex.module.operation.ui.QZonePublishMoodActivity"

    /**
     * These are the short type names reported by getSupportShareTypes, each with the package names
     * that identify it. WeChat and WeChatTimeline share one package, so one matching activity
     * yields both names. The entries are mutated on every scan.
     */
    private val sharePackageInfoList: List<SharePackageInfo> = listOf(
        SharePackageInfo("QQ", arrayOf(PACKAGE_QQ)),
        SharePackageInfo("QZone", arrayOf(PACKAGE_QZONE)),
        SharePackageInfo("WeChat", arrayOf(PACKAGE_WECHAT)),
        SharePackageInfo("WeChatTimeline", arrayOf(PACKAGE_WECHAT))
    )

    /**
     * These are the activity names the default scan accepts. Their order is also the result order,
     * because buildShareResInfos sorts by index in this list.
     */
    private val shareNameList = listOf(
        QQ_TARGET_ACTIVITY, QZONE_TARGET_ACTIVITY, WECHAT_TARGET_ACTIVITY, TIMELINE_TARGET_ACTIVITY,
        WEIBO_TARGET_ACTIVITY_V1, WEIBO_TARGET_ACTIVITY_V2, WEIBO_TARGET_ACTIVITY_V3
    )

    private fun isWeiboShareName(shareName: String): Boolean {
        return WEIBO_TARGET_ACTIVITY_V1 == shareName || WEIBO_TARGET_ACTIVITY_V2 == shareName || WEIBO_TARGET_ACTIVITY_V3 == shareName
    }

    @JvmStatic
    fun buildShareResInfos(): List<ResolveInfo> {
        return buildShareResInfos(null)
    }

    @JvmStatic
    fun createImageShareInfo(imagePath: String?, imageUrl: String?, text: String?): WebAppShareInfo {
        // A non-blank imagePath wins, and imageUrl is then ignored. If both are null or blank,
        // neither image field is set. The text is copied even when it is null.
        return WebAppShareInfo().apply {
            // 图片分享
            shareType = 1
            this.text = text
            if (!imagePath.isNullOrBlank()) {
                this.imageFileAbsolutePath = imagePath
            } else if (!imageUrl.isNullOrBlank()) {
                this.imageUrl = imageUrl
            }
        }
    }

    @JvmStatic
    fun getShareChannelByPlatform(platform: SharePlatform?): ShareChannel? {
        return when (platform) {
            SharePlatform.QQ -> ShareChannel.QQ
            SharePlatform.QZONE -> ShareChannel.QZone
            SharePlatform.WECHAT -> ShareChannel.WeChat
            SharePlatform.MOMENTS -> ShareChannel.WeChatTimeLine
            SharePlatform.WEIBO -> ShareChannel.WeiBo
            else -> null
        }
    }

    @JvmStatic
    fun getSharePlatformByChannel(channel: ShareChannel?): SharePlatform? {
        // Only four channels map back. WeiBo, any other channel and null all give null, so this is
        // not the full inverse of getShareChannelByPlatform.
        return when (channel) {
            ShareChannel.QQ -> SharePlatform.QQ
            ShareChannel.WeChat -> SharePlatform.WECHAT
            ShareChannel.WeChatTimeLine -> SharePlatform.MOMENTS
            ShareChannel.QZone -> SharePlatform.QZONE
            else -> null
        }
    }

    @JvmStatic
    fun getSharePlatformByType(type: String?): SharePlatform? {
        if (type == null) return null
        // These two names differ from their enum constants. Any other type is matched
        // case-insensitively against enum names, so "wechat" gives WECHAT and an unknown type
        // gives null.
        when (type) {
            "SinaWeibo" -> return SharePlatform.WEIBO
            "WeChatTimeline" -> return SharePlatform.MOMENTS
            else -> {
                for (sharePlatform in SharePlatform.values()) {
                    if (sharePlatform.name.equals(type, ignoreCase = true)) {
                        return sharePlatform
                    }
                }
            }
        }
        return null
    }

    @JvmStatic
    fun getSharePlatformUninstallErrorMsg(sharePlatform: SharePlatform?): String {
        // QQ and QZONE share one not-installed message, and WECHAT and MOMENTS share another. Null
        // or any other platform gives an empty string.
        return when (sharePlatform) {
            SharePlatform.QQ, SharePlatform.QZONE -> "没有安装QQ客户端"
            SharePlatform.WECHAT, SharePlatform.MOMENTS -> "没有安装微信客户端"
            SharePlatform.WEIBO -> "没有安装微博客户端"
            else -> ""
        }
    }

    /**
     * @return true 表示支持此类型的分享
     */
    fun canShareWithType(type: String): Boolean {
        // This rescans installed apps on every call. The match is exact and case-sensitive, so
        // "WeChat" matches but "wechat" does not.
        val supportTypes = getSupportShareTypes()
        return type in supportTypes
    }

    fun getSupportShareTypes(): Array<String> {
        // A set is used, so a type found through several activities is reported once. The returned
        // array has no defined order.
        val result = HashSet<String>()
        for (resolveInfo in buildShareResInfos()) {
            for (sharePackageInfo in sharePackageInfoList) {
                for (wantPackage in sharePackageInfo.packageNames) {
                    // This is a substring match on the package name. The matched package and
                    // activity are written into the shared list entry, so within a scan the last
                    // match wins.
                    if (resolveInfo.activityInfo.packageName.contains(wantPackage)) {
                        val channel = sharePackageInfo.shortName
                        sharePackageInfo.activePackageName = resolveInfo.activityInfo.packageName
                        sharePackageInfo.activityName = resolveInfo.activityInfo.name
                        result.add(channel)
                        // QZone is reported whenever QQ is, which mirrors the synthetic entry the
                        // default scan adds after QQ.
                        if ("QQ" == channel) {
                            val qzSharePackageInfo = SharePackageInfo("QZone", arrayOf(PACKAGE_QZONE))
                            qzSharePackageInfo.activePackageName = PACKAGE_QZONE
                            qzSharePackageInfo.activityName = "noUse"
                            result.add("QZone")
                        }
                    }
                }
            }
        }
        return result.toTypedArray()
    }

    @JvmStatic
    fun buildShareResInfos(configShareNameList: List<String>?): List<ResolveInfo> {
        val shareResInfos = ArrayList<ResolveInfo>()
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "image/*"
        val resolveInfoList: List<ResolveInfo>
        // Only activities that accept ACTION_SEND with an image MIME type are considered. If the
        // query throws, the error is posted to the crash reporter and an empty list is returned.
        try {
            resolveInfoList = CoreDelegateHelper.application.instance.packageManager.queryIntentActivities(intent, 0)
        } catch (throwable: Throwable) {
            CrashReportManager.post(throwable)
            return shareResInfos
        }
        // With no configured names, each resolved activity whose name is in shareNameList is kept.
        // The QZone name is the exception: it only appears as the synthetic entry added after QQ.
        if (configShareNameList == null || configShareNameList.size == 0) {
            for (resolveInfo in resolveInfoList) {
                for (shareName in shareNameList) {
                    if (shareName != QZONE_TARGET_ACTIVITY && shareName == resolveInfo.activityInfo.name) {
                        shareResInfos.add(resolveInfo)
                        // QQ 可用时一并提供 QQ 空间
                        if (shareName == QQ_TARGET_ACTIVITY) {
                            val qzoneInfo = ResolveInfo()
                            val activityInfo = ActivityInfo()
                            qzoneInfo.activityInfo = activityInfo
                            activityInfo.name = QZONE_TARGET_ACTIVITY
                            activityInfo.packageName = PACKAGE_QZONE
                            shareResInfos.add(qzoneInfo)
                        }
                        break
                    }
                }
            }
            // 按 shareNameList 的顺序排序
            shareResInfos.sortWith { info, info1 ->
                shareNameList.indexOf(info.activityInfo.name) - shareNameList.indexOf(info1.activityInfo.name)
            }
            // Example: resolved WeChat ShareImgUI, then QQ JumpActivity, give WeChat, QQ, QZone.
            // With indices 2, 0 and 1, they sort into QQ, QZone, WeChat.
            return shareResInfos
        }
        // This is set once any Weibo name has been served, by a real activity or a placeholder, so
        // later Weibo names in the config are skipped.
        var dealed = false
        // Duplicates are dropped and the caller's order is kept. Names outside shareNameList are
        // still matched exactly against resolved activity names.
        for (shareName in configShareNameList.distinct()) {
            // 微博只需要展示一个，所以要特殊处理
            val needSpecialDeal = isWeiboShareName(shareName)
            if (needSpecialDeal && dealed) {
                continue
            }
            var supportAdd = false
            for (resolveInfo in resolveInfoList) {
                val resInfoShareName = resolveInfo.activityInfo.name
                // 判断普通分享、微博分享以及由 QQ 提供的 QQ 空间分享
                if (shareName != resInfoShareName && (!needSpecialDeal || !isWeiboShareName(resInfoShareName)) && !(shareName == QZONE_TARGET_ACTIVITY && resInfoShareName == QQ_TARGET_ACTIVITY)
                ) {
                    // A resolved activity qualifies on an exact name match, on any Weibo activity
                    // when the configured name is a Weibo one, or on QQ's activity when QZone is
                    // requested. For example, config WEIBO_TARGET_ACTIVITY_V1 with only
                    // EditActivity resolved adds the EditActivity entry.
                    continue
                }
                // QZone is always emitted as a synthetic entry with the QZone package, even when
                // it is matched through QQ's activity.
                if (shareName == QZONE_TARGET_ACTIVITY) {
                    val qzoneInfo = ResolveInfo()
                    val activityInfo = ActivityInfo()
                    qzoneInfo.activityInfo = activityInfo
                    activityInfo.name = QZONE_TARGET_ACTIVITY
                    activityInfo.packageName = PACKAGE_QZONE
                    shareResInfos.add(qzoneInfo)
                } else {
                    shareResInfos.add(resolveInfo)
                }
                dealed = needSpecialDeal || dealed
                supportAdd = true
                break
            }
            // Example: config QQ_TARGET_ACTIVITY, WEIBO_TARGET_ACTIVITY_V2,
            // WEIBO_TARGET_ACTIVITY_V1, with QQ resolved and no Weibo activity, gives the QQ entry
            // plus one placeholder named after V2. V1 is skipped because dealed is already true.
            if (!supportAdd) {
                // 没有可处理的 Activity 时仍保留该渠道，packageName 为空
                val specialResolveInfo = ResolveInfo()
                val activityInfo = ActivityInfo()
                specialResolveInfo.activityInfo = activityInfo
                activityInfo.name = shareName
                activityInfo.packageName = null
                shareResInfos.add(specialResolveInfo)
                dealed = needSpecialDeal || dealed
            }
        }
        return shareResInfos
    }

}

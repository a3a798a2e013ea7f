package com.vallenix.android.solar.share.weibo

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri

class WeiBoShareUtil {
    companion object {
        const val PACKAGE_WEIBO = "com.sina.weibo"

        const val WEIBO_TARGET_ACTIVITY_V1 =
            "com.sina.weibo.ComposerDispatchActivity"
        const val WEIBO_TARGET_ACTIVITY_V2 =
            "com.sina.weibo.composerinde.ComposerDispatchActivity"

        const val WEIBO_TARGET_ACTIVITY_V3 =
            "com.sina.weibo.EditActivity"

        /**
         * Matches by activity class name only; the package is not compared.
         */
        private fun getResolveInfo(context: Context, activityName: String): ResolveInfo? {
            return queryAllShareResolveInfo(context).find { it.activityInfo.name == activityName }
        }

        private fun getWeiBoResolveInfo(context: Context): ResolveInfo? {
            val resolveInfoList = listOf(
                getResolveInfo(context, WEIBO_TARGET_ACTIVITY_V1),
                getResolveInfo(context, WEIBO_TARGET_ACTIVITY_V2),
                getResolveInfo(context, WEIBO_TARGET_ACTIVITY_V3)
            )
            // Returns the first non-null result in V1, V2, V3 order, or null when none is present.
            return resolveInfoList.find { it != null }
        }


        fun isInstalled(context: Context): Boolean {
            // 三种方式，判断是否安装了微博
            return hasShareActivity(context, WEIBO_TARGET_ACTIVITY_V1) || hasShareActivity(
                context,
                WEIBO_TARGET_ACTIVITY_V2
            ) || hasShareActivity(context, WEIBO_TARGET_ACTIVITY_V3)
        }

        private var cachedResolveInfoList: List<ResolveInfo>? = null
        private fun hasShareActivity(context: Context, targetActivityName: String): Boolean {
            return queryAllShareResolveInfo(context).any {  it.activityInfo.name == targetActivityName }
        }

        private fun queryAllShareResolveInfo(context: Context): List<ResolveInfo> {
            // 优先读缓存
            cachedResolveInfoList?.run { return this.toMutableList() }

            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "image/*"
            return context.packageManager.queryIntentActivities(intent, 0)
        }


        /**
         * Tries to share using system share API.
         *
         * @param context    The android context
         * @param text       The text to be shared
         * @param contentUri The content uri of the image to be shared
         */
        fun shareImageWithWeibo(context: Context, text: String?, contentUri: Uri) {
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "image/*"
            intent.putExtra(Intent.EXTRA_TEXT, text ?: "")
            intent.putExtra(Intent.EXTRA_STREAM, contentUri)
            val resolveInfo = getWeiBoResolveInfo(context)
            // Only the class name comes from the query; the package is always PACKAGE_WEIBO.
            intent.setClassName(PACKAGE_WEIBO, resolveInfo!!.activityInfo.name)
            context.startActivity(intent)
        }

        fun shareTextWithWeibo(context: Context, text: String) {
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                type = "text/*"
                putExtra(Intent.EXTRA_TEXT, text)
            }

            val resolveInfo = getWeiBoResolveInfo(context)
            shareIntent.setClassName(PACKAGE_WEIBO, resolveInfo!!.activityInfo.name)
            context.startActivity(shareIntent)
        }
    }
}

/*
 * Answers a page's request for the current user by reading the configured user delegate. A
 * logged-in user gets a UserInfoForCommonWeb filled from the delegate; anyone else gets a numeric
 * error code. A null bean still goes through the delegate checks, but nothing is sent back.
 */
package com.bramenia.android.vgo.commonwebapi.webapi.helper

import com.bramenia.android.common.webview.bean.GetUserInfoBean
import com.bramenia.android.vgo.commonwebapi.CommonWebApiConfig
import com.bramenia.android.vgo.commonwebapi.WebAppUserDelegate
import com.bramenia.android.vgo.commonwebapi.webapi.BaseJsBridge
import com.bramenia.android.vgo.commonwebapi.webapi.WebViewClogArgs
import com.bramenia.android.vgo.webappinterface.IWebApp

/**
 * 获取用户信息
 *
 */
internal class GetUserInfoBridge(
    private val commonWebApiConfig: CommonWebApiConfig,
    private val webApp: IWebApp,
    private val webViewClogArgs: WebViewClogArgs
) : BaseJsBridge<GetUserInfoBean>(webViewClogArgs) {

    override fun call(bean:GetUserInfoBean?) {
        super.call(bean)
        val userDelegate: WebAppUserDelegate = commonWebApiConfig.userDelegate
        if (userDelegate.isUserLogin()) {
            userDelegate.apply {
                // Nullable text fields fall back to empty strings and a missing user type falls
                // back to UserType.STUDENT, so every field sent to the page is non-null.
                val userInfo = UserInfoForCommonWeb(
                    userId = this.getYtkUserId(),
                    primaryUserId = this.getPrimaryUserId(),
                    nickName = this.getUserNickName() ?: "",
                    avatarId = this.getUserAvatarId() ?: "",
                    avatarUrl = this.getUserAvatarUrl() ?: "",
                    gradeId = this.getGradeId(),
                    gradeName = this.getGradeName() ?: "",
                    schoolName = this.getSchoolName() ?: "",
                    userType = this.getUserType() ?: UserType.STUDENT
                )
                bean?.trigger(webApp, null, userInfo)
            }
        } else if (userDelegate.isUserTrial()) {
            // This branch is checked only after isUserLogin is false, so a logged-in trial user
            // still gets full info; other users who are not logged in fall through to 901.
            bean?.trigger(webApp, 902)
        } else {
            bean?.trigger(webApp, 901)
        }
    }
}

/*
 * Decides at home startup whether to show the marketing popup, and shows it at most once per image
 * URL. shouldShow reads the config from the remote config helper and attaches its entry id. It
 * then checks the switch and image URL and consults and updates the shown-set in OdinDataStore.
 * Finally it shows the dialog and logs the event.
 */
package com.cytavel.android.odin.business.common.ui

import androidx.fragment.app.FragmentActivity
import com.cytavel.android.odin.datastore.OdinDataStore
import com.cytavel.android.odin.mainpage.HomeMarketingDialog
import com.cytavel.android.odin.mainpage.HomeMarketingDialogConfig
import com.cytavel.android.odin.mainpage.marketingDialogOrionKey
import com.cytavel.android.odin.startup.IHomeDialog
import com.cytavel.android.solar.next.core.CoreDelegateHelper

/**
 * 营销弹窗触发器
 *
 * 核心逻辑：
 * 1. 从远程配置读取营销弹窗配置
 * 2. 验证配置是否有效（enable 且图片URL不为空）
 * 3. 检查是否已显示过该营销
 * 4. 如果都满足，则弹出营销弹窗并标记为已显示
 */
class MarketingDialogTrigger : IHomeDialog {

    /**
     * 判断是否应该显示营销弹窗
     *
     * @param activity 当前 Activity，用于启动弹窗
     * @return true 表示成功弹出了营销弹窗，false 表示不满足条件不弹窗
     */
    override suspend fun shouldShow(activity: FragmentActivity): Boolean {
        // 1. 从远程配置获取营销弹窗配置
        val marketingConfig = CoreDelegateHelper.orionHelper
            .get(marketingDialogOrionKey, HomeMarketingDialogConfig::class.java)
            ?: return false // 没有配置，直接返回不弹窗

        // The entry id comes from a separate lookup on the same key, and is later sent with the
        // analytics event.
        marketingConfig.contentId =
            CoreDelegateHelper.orionHelper.getId(marketingDialogOrionKey).toString()
        // 2. 合法性检查：开关必须开启，且图片URL不能为空
        if (!marketingConfig.enable || marketingConfig.imgUrl.isBlank()) {
            return false // 配置无效，不弹窗
        }

        // 3. 检查是否已显示过该营销（通过图片URL作为唯一标识）
        if (OdinDataStore.hasShowedMarketingDialog(marketingConfig.imgUrl)) {
            // The shown-set is keyed by imgUrl alone, so a config that keeps the same image but
            // changes jumpUrl still counts as already shown.
            return false // 已显示过，不再弹窗
        }

        // 4. 标记为已显示
        OdinDataStore.addShowedMarketingDialog(marketingConfig.imgUrl)

        // 5. 弹出营销弹窗
        val dialog = HomeMarketingDialog()
        dialog.config = marketingConfig

        // The image was marked as shown before this call, so it stays marked even if showing the
        // dialog throws.
        CoreDelegateHelper.uiUtils.showDialog(activity, dialog)

        MarketingDialogFrog().frogMarketingDialogLog(marketingConfig.contentId)

        return true // 成功弹出，返回 true
    }
}

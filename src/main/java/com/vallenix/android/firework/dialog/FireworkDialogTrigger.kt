/*
 * Decides how a dialog plan is acted on: either preload its images and then show it, or only
 * preload them. The image URIs come from FireworkImageView.buildImageItems and are saved locally.
 * Only when loading succeeds is the plan recorded as shown, in memory and in the database, before
 * IFireworkDialog.show is called. Every trigger returns true at once, before loading finishes.
 */
package com.vallenix.android.firework.dialog

import android.app.Activity
import com.vallenix.android.firework.DialogDataVO
import com.vallenix.android.firework.FireworkImageUtils
import com.vallenix.android.firework.ui.FireworkImageView
import com.vallenix.android.firework.utils.FireworkUIDatabaseHelper
import com.vallenix.android.firework.utils.FireworkUIUtils

class FireworkDialogTrigger {

    enum class TriggerType() {

        /**
         * 弹窗，等待图片预加载
         */
        SHOW() {
            // Returns true as soon as loading starts; the dialog appears later inside the success
            // callback, or never if loading fails.
            override fun trigger(activity: Activity, dialogDataVO: DialogDataVO, fireworkDialog: IFireworkDialog): Boolean {
                // only show dialog when the img is preloaded
                val urls = FireworkImageView.buildImageItems(dialogDataVO)
                    .map { it.uri }

                // On success, both database keys are a fixed prefix plus the plan identifier. The
                // show count is read, incremented and written back, so 2 becomes 3. A failure does
                // nothing.
                FireworkImageUtils.preLoadImagesToLocal(
                    activity,
                    urls,
                    onSuccess = {
                        if (activity.isFinishing || activity.isDestroyed) {
                            // A finished or destroyed activity gets neither records nor a dialog.
                            return@preLoadImagesToLocal
                        }
                        // 展示频次小于0的弹窗不计入已展示集合
                        val showFreq = dialogDataVO.data?.showFreq
                        if (showFreq == null || showFreq >= 0) {
                            // A showFreq of -1 keeps the plan out of the shown set, while a null
                            // showFreq or a value of 0 adds it.
                            FireworkUIUtils.shownDialogKeys.add(dialogDataVO.identifier)
                        }
                        // 记录弹框最近展示时间
                        FireworkUIDatabaseHelper.getInstance(activity).putValue(
                            "key.dialog.last.show.time.with.plan.id" + dialogDataVO.identifier,
                            System.currentTimeMillis().toString()
                        )
                        // 记录弹框已展示次数
                        FireworkUIDatabaseHelper.getInstance(activity).putValue(
                            "key.dialog.show.times.with.plan.id" + dialogDataVO.identifier,
                            (FireworkUIDatabaseHelper.getInstance(activity)
                                .getPlanShowTimes(dialogDataVO.identifier) + 1).toString()
                        )
                        fireworkDialog.show(activity, dialogDataVO)
                    },
                    onFailed = {}
                )
                return true
            }

        },

        /**
         * 等待图片预加载完成后弹窗
         */
        SHOW_WHEN_READY() {
            // Delegates to SHOW, so both constants behave identically.
            override fun trigger(
                activity: Activity,
                dialogDataVO: DialogDataVO,
                fireworkDialog: IFireworkDialog
            ): Boolean = SHOW.trigger(activity, dialogDataVO, fireworkDialog)

        },

        /**
         * 仅预加载图片
         */
        PRE_LOAD() {
            override fun trigger(
                activity: Activity,
                dialogDataVO: DialogDataVO,
                fireworkDialog: IFireworkDialog
            ): Boolean {
                // Only caches the images locally; no records are written and no dialog is shown.
                val urls = FireworkImageView.buildImageItems(dialogDataVO)
                    .map { it.uri }
                FireworkImageUtils.preLoadImagesToLocal(activity, urls, {}, {})
                return true
            }

        },
        ;

        /**
         * Each constant supplies its own action for a plan, given the dialog that would show it.
         */
        abstract fun trigger(activity: Activity, dialogDataVO: DialogDataVO, fireworkDialog: IFireworkDialog): Boolean
    }

}

/*
 * Decides whether the home-screen agreement-update dialog should appear, and shows it as part of
 * deciding. shouldShow returns true without showing again while a fragment tagged with
 * AgreementUpdateDialog's class name is attached and not being removed. Otherwise it needs
 * AgreementUpdateChecker.hasUpdate() and a live, started activity. After showing, it copies each
 * pending hash from AgreementUpdateChecker.latestHashes into its document's agreedHash, then
 * clears the map.
 */
package com.cytavel.android.odin.business.agreement

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.vallenix.android.solar.log.L
import com.cytavel.android.odin.startup.IHomeDialog
import com.cytavel.android.solar.next.core.CoreDelegateHelper

/**
 * 首页弹窗：协议有更新时展示协议更新弹窗
 */
class AgreementUpdateDialogTrigger : IHomeDialog {

    override suspend fun shouldShow(activity: FragmentActivity): Boolean {
        // A null lookup or isRemoving == true both fail this check, so a dialog that is being
        // dismissed does not block a new one.
        if (activity.supportFragmentManager.findFragmentByTag(AgreementUpdateDialog::class.java.name)
                ?.isRemoving == false
        ) {
            return true
        }

        if (!AgreementUpdateChecker.hasUpdate()) {
            return false
        }

        // 验证 Activity 状态是否有效
        if (activity.isFinishing || activity.isDestroyed || activity.lifecycle.currentState < Lifecycle.State.STARTED) {
            L.info("AgreementUpdateDialog", "activity not ready, skip showing agreement dialog")
            return false
        }
        val dialog = AgreementUpdateDialog()
        CoreDelegateHelper.uiUtils.showDialog(activity, dialog)

        // 弹窗展示后，更新已同意的哈希
        AgreementUpdateChecker.latestHashes.let { hashes ->
            if (hashes.isNotEmpty()) {
                // Each entry pairs a document with its newest hash.
                hashes.forEach { (doc, hash) ->
                    doc.agreedHash = hash
                }
                // Clearing the map means a later call with no new hashes writes nothing.
                AgreementUpdateChecker.latestHashes = emptyMap()
            }
        }

        return true
    }
}

/*
 * Handles taps on the firework dialog's image, close button and close area. It notifies the owning
 * fragment's router, listener and report callback, then dismisses the dialog.
 */
package com.vallenix.android.firework.dialog

import android.view.View

/**
 * 弹窗点击回调
 */
class DialogClickListener(private val owner: FireworkDialogSupportFragment, private val action: Int) :
    View.OnClickListener {

    companion object {
        const val ACTION_BUSINESS = 0
        const val ACTION_CLOSE = 1
        const val ACTION_CLOSE_BY_CLOSE_AREA = 2
    }

    /**
     * Every branch ends by dismissing with state loss allowed, so a tap always closes the dialog.
     * In the business branch this happens even when dialogData is null and nothing is reported.
     */
    override fun onClick(v: View) {
        when (action) {
            ACTION_BUSINESS -> {
                val dialogData = owner.dialogData
                // With data present, the router jumps first, then the listener is told, then the
                // click is reported. The report carries planId, goal (an empty string when null)
                // and frogInfo's entries, with none added when frogInfo is null.
                if (dialogData != null) {
                    owner.jumpRouter?.let {
                        // throws when the fragment is no longer attached
                        owner.requireActivity()
                        it.jump()
                    }
                    owner.listener?.onPlanClicked()
                    // 跳转frog回调
                    owner.callback?.reportClick(
                        "planId" to dialogData.id,
                        "goal" to (dialogData.goal ?: ""),
                        *(dialogData.frogInfo.orEmpty().toList().toTypedArray()))
                }
                owner.dismissAllowingStateLoss()
            }
            ACTION_CLOSE -> {
                owner.listener?.let {
                    // Throws when dialogData is null, so onCloseClicked is reached only while data
                    // is set; with no listener, the check is skipped.
                    owner.dialogData!!
                    it.onCloseClicked()
                }
                owner.dismissAllowingStateLoss()
            }
            ACTION_CLOSE_BY_CLOSE_AREA -> {
                owner.listener?.let {
                    // This repeats the close button's check, so both close paths notify the
                    // listener in the same way.
                    owner.dialogData!!
                    it.onCloseClicked()
                }
                owner.dismissAllowingStateLoss()
            }
        }
    }
}

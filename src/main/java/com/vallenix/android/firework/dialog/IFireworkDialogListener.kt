/*
 * Receives callbacks when the dialog is shown, its plan is clicked, or it is closed.
 */
package com.vallenix.android.firework.dialog

interface IFireworkDialogListener {

    fun onDialogShown()

    fun onPlanClicked()

    fun onCloseClicked()
}

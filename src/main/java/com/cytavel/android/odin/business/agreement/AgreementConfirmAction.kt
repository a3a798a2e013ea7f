/*
 * Two confirm callbacks: one runs the next step only if the agreement box is checked and shows a
 * toast otherwise, and the other records consent and moves on.
 */
package com.cytavel.android.odin.business.agreement

import android.app.Activity
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.cytavel.android.odin.business.login.frog.LoginFrog
import com.cytavel.android.odin.datastore.DeviceInfoDataStore
import com.cytavel.android.solar.next.core.CoreDelegateHelper

fun AgreementConfirmAction(
    nextPage: () -> Unit,
    readAgreement: MutableState<Boolean>,
) = {
    if (readAgreement.value) { nextPage() }
    else {
        CoreDelegateHelper.uiUtils.toast(
            "请阅读并勾选同意后继续"
        )
    }
}

/**
 * Consent is saved before routing. Without the child agreement flag the child page opens;
 * otherwise the home activity opens. Post-agreement initialization then runs in either case.
 */
fun AgreementConfirmAction(
    nav: NavHostController,
    activity: Activity,
): () -> Unit = {
    LoginFrog()
    DeviceInfoDataStore.hasUserAgreement = true
    val hasChildAgreement = DeviceInfoDataStore.hasChildAgreement
    if (!hasChildAgreement) {
        nav.navigate("childAgreement", agreementBuilderAction())
    } else {
        CoreDelegateHelper.jumpUtilsDelegate.toHomeActivity(activity)
    }
    CoreDelegateHelper.simpleApiScope { initAppAfterAgreement() }
}

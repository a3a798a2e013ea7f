/*
 * Small factories for lambdas that the agreement screens plug in: navigation options, document
 * labels, a no-op click and the consent text.
 */
package com.cytavel.android.odin.business.agreement

import androidx.navigation.NavOptionsBuilder

/**
 * Popping inclusively removes the user agreement page, so Back from the next screen cannot return
 * to it.
 */
fun agreementBuilderAction() = { builder: NavOptionsBuilder ->
    builder.popUpTo("userAgreement") { inclusive = true }
}

fun agreementDocNameAction() = { doc: AgreementDoc -> doc.name }

fun emptyDocAction() = { _: AgreementDoc -> }

fun agreementTextBuilderAction(): AgreementTextBuilder.() -> Unit = {
    append("我已阅读并同意")
    appendDocLink(AgreementDoc.USER_AGREEMENT)
    append("和")
    appendDocLink(AgreementDoc.PRIVACY_POLICY)
    append("、")
    appendDocLink(AgreementDoc.CHILD_PRIVACY)
}

fun childAgreementTextBuilderAction(): AgreementTextBuilder.() -> Unit = {
    append("并且我同意按照")
    appendDocLink(AgreementDoc.PRIVACY_POLICY)
    append("、")
    appendDocLink(AgreementDoc.CHILD_PRIVACY)
    append("告知的内容共享本人的个人信息")
}

package com.cytavel.android.odin.business.agreement

import com.cytavel.android.odin.sdkapi.OdinDelegateHelper

// Returns the page of the document whose range contains urlType, or "" when none does.
fun getAgreementUrl(
    urlType: Int,
    userAgreementType: Int,
    userPrivacyType: Int,
    childPrivacyType: Int,
): String = when (urlType) {
    in userAgreementType..userAgreementType + 6 -> "${
        OdinDelegateHelper.getUrlUtilsDelegate().host
    }/h5/odin-web-native/user-agreement.html"

    in userPrivacyType..userPrivacyType + 4 -> "${
        OdinDelegateHelper.getUrlUtilsDelegate().host
    }/h5/odin-web-native/user-privacy.html"

    in childPrivacyType..childPrivacyType + 6 -> "${
        OdinDelegateHelper.getUrlUtilsDelegate().host
    }/h5/odin-web-native/child-privacy.html"

    else -> ""
}

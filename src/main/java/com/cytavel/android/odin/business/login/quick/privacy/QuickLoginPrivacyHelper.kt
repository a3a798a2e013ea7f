/*
 * Holds one optional RegisterPrivacyCallback, which stays null until a caller assigns it.
 */
package com.cytavel.android.odin.business.login.quick.privacy

class QuickLoginPrivacyHelper() {
    var callback: RegisterPrivacyCallback? = null
}

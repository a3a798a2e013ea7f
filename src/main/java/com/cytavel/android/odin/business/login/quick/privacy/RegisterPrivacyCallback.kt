/*
 * Groups a CheckBox, an untyped data value and a View as a LoginPrivacyCallback.
 */
package com.cytavel.android.odin.business.login.quick.privacy

import android.view.View
import android.widget.CheckBox

class RegisterPrivacyCallback(val checkBox: CheckBox, val data: Any, val view: View) :
    LoginPrivacyCallback

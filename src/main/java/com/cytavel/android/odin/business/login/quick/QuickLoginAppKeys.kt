package com.cytavel.android.odin.business.login.quick

import com.cytavel.android.odin.OdinApplication
import com.cytavel.android.odin.R

// Carrier one-tap login app id and key, read from the app's string resources on first use.
val appIdLazy = lazy { OdinApplication.getInstance().getString(R.string.odin_quick_login_app_id) }
val appKeyLazy = lazy { OdinApplication.getInstance().getString(R.string.odin_quick_login_app_key) }

package com.cytavel.android.odin.mainpage

import com.cytavel.android.solar.next.core.configuration.wrapOrionHostPrefix

val orionRootConst by lazy { wrapOrionHostPrefix(Constant.ROOT) }
val orionAppConst by lazy { wrapOrionHostPrefix(Constant.APP) }
val orionEnvConst by lazy { wrapOrionHostPrefix(Constant.ENV) }
/**
 * Built on first read as "<root>.<app>.<env>.user.mainPage", each part carrying the host prefix.
 */
val orionMainPageKey: String by lazy { "${orionRootConst}.${orionAppConst}.${orionEnvConst}.user.mainPage" }

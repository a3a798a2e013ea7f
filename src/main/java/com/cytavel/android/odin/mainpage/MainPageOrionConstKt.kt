package com.cytavel.android.odin.mainpage

import com.cytavel.android.solar.next.core.configuration.wrapOrionHostPrefix

val orionRootConst = lazy { wrapOrionHostPrefix("odin.mainPage.headerIcon") }
val orionAppConst = lazy { wrapOrionHostPrefix("odin.mainPage.materials") }
val orionEnvConst = lazy { wrapOrionHostPrefix("odin.mainPage.functionList") }
/**
 * The main page's banner list key, built on first read with the host prefix.
 */
val bannerOrionKey: String by lazy { wrapOrionHostPrefix("odin.mainPage.carouselBanner") }

fun getOrionMainPageKey(): String = bannerOrionKey

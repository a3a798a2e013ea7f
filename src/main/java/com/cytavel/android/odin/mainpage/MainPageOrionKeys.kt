package com.cytavel.android.odin.mainpage

import com.cytavel.android.solar.next.core.configuration.wrapOrionHostPrefix

val headerIconOrionKey = lazy { wrapOrionHostPrefix("odin.mainPage.headerIcon") }
val materialsOrionKey = lazy { wrapOrionHostPrefix("odin.mainPage.materials") }
val functionListOrionKey = lazy { wrapOrionHostPrefix("odin.mainPage.functionList") }
/**
 * The main page's banner list key, built on first read with the host prefix.
 */
val bannerOrionKey: String by lazy { wrapOrionHostPrefix("odin.mainPage.carouselBanner") }

fun getOrionMainPageKey(): String = bannerOrionKey

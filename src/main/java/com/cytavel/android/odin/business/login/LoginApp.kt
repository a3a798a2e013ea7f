/*
 * Builds the login flow's navigation: a NavHost that starts at "verify" and holds three routes,
 * each showing a page that gets the same NavHostController and the same LoginPageViewModel
 * instance. Pages can therefore move between each other by route string and share the one model.
 * Every route goes through addComposableRoute, which attaches horizontal slide transitions made by
 * the two helper extensions.
 */
package com.cytavel.android.odin.business.login

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController

import com.cytavel.android.odin.business.login.page.PasswordPage
import com.cytavel.android.odin.business.login.page.VerifyCodePage
import com.cytavel.android.odin.business.login.page.VerifyLoginPage
import com.cytavel.android.odin.business.login.viewmodel.LoginPageViewModel

/**
 * 路由 */
@Composable
fun LoginApp(model: LoginPageViewModel = viewModel()) {
    // rememberNavController keeps the same controller across recompositions, so the back stack is
    // not reset each time LoginApp recomposes.
    val controller = rememberNavController()
    NavHost(controller, startDestination = "verify") {
        registerLoginRoutes(controller, model, this)
    }
}

/**
 * Routes are plain strings. "verify" must stay registered here because LoginApp uses it as the
 * start destination, and NavHost cannot build the graph without it.
 */
private fun registerLoginRoutes(controller: NavHostController, model: LoginPageViewModel, navHost: NavGraphBuilder) {
    navHost.addComposableRoute(route = "verify") { VerifyLoginPage(controller, model) }
    navHost.addComposableRoute(route = "verifyCode") { VerifyCodePage(controller, model) }
    navHost.addComposableRoute(route = "password") { PasswordPage(controller, model) }
}

// Registers a destination that slides in and out horizontally on navigation.
fun NavGraphBuilder.addComposableRoute(
    route: String,
    content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
) {
    // Forward navigation slides Left, so the new page comes in from the right and the old one
    // leaves to the left. Pops use Right, which reverses that motion when going back.
    composable(
        route = route,
        enterTransition = { createSlideInTransition(AnimatedContentTransitionScope.SlideDirection.Left) },
        exitTransition = { createSlideOutTransition(AnimatedContentTransitionScope.SlideDirection.Left) },
        popEnterTransition = { createSlideInTransition(AnimatedContentTransitionScope.SlideDirection.Right) },
        popExitTransition = { createSlideOutTransition(AnimatedContentTransitionScope.SlideDirection.Right) },
        content = { content(it) }
    )
}

fun AnimatedContentTransitionScope<*>.createSlideInTransition(
    direction: AnimatedContentTransitionScope.SlideDirection
): EnterTransition {
    // Both helpers use the same 400 ms FastOutSlowInEasing tween, so the entering and leaving
    // pages move in step.
    return slideIntoContainer(direction, tween(400, easing = FastOutSlowInEasing))
}

fun AnimatedContentTransitionScope<*>.createSlideOutTransition(
    direction: AnimatedContentTransitionScope.SlideDirection
): ExitTransition {
    return slideOutOfContainer(direction, tween(400, easing = FastOutSlowInEasing))
}

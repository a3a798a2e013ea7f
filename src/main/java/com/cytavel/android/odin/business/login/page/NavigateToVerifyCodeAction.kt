package com.cytavel.android.odin.business.login.page

import androidx.navigation.NavHostController

/**
 * Navigation and clearing actions, selected by caseIndex.
 *
 * - caseIndex 0,1: `{ navController.navigate("verifyCode") }`
 * - else: `{ onValueChange("") }` // target = Function1
 */
class NavigateToVerifyCodeAction(
    val target: Any,
    val caseIndex: Int,
) : Function0<Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (caseIndex) {
            // Cases 0 and 1 behave the same. "verifyCode" must match a route in the graph, or
            // navigate throws.
            0, 1 -> (target as NavHostController).navigate("verifyCode")
            else -> (target as Function1<String, Unit>).invoke("")
        }
    }
}

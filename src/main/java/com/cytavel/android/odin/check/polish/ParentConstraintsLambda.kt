/*
 * Pins a composable to the parent's end edge and to both its top and bottom, which centers it
 * vertically.
 */
package com.cytavel.android.odin.check.polish

import androidx.constraintlayout.compose.ConstrainScope

@Suppress("ObjectLiteralToLambda", "ObjectPropertyNaming")
internal val ParentConstraintsLambda = object : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.end.linkTo(scope.parent.end)
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
    }
}

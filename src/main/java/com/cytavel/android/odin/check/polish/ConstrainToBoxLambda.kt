/*
 * Pins a composable from the parent's start edge to the box reference's start edge and aligns its
 * bottom with the box, so its width fills that gap and its height wraps its content.
 */
package com.cytavel.android.odin.check.polish

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ConstrainToBoxLambda(
    private val boxRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(boxRef.start)
        scope.bottom.linkTo(boxRef.bottom)
        scope.width = Dimension.fillToConstraints
        scope.height = Dimension.wrapContent
    }
}

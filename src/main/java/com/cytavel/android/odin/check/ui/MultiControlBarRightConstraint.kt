/*
 * Pins an element to the parent's bottom and spans it from the parent's start up to boxRef's
 * start, letting its content set its height.
 */
package com.cytavel.android.odin.check.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class MultiControlBarRightConstraint(
    private val boxRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            start.linkTo(parent.start)
            end.linkTo(boxRef.start)
            bottom.linkTo(parent.bottom)
            // The width follows the space between those anchors rather than the content.
            width = Dimension.fillToConstraints
            height = Dimension.wrapContent
        }
    }
}

/*
 * Lays an element along the parent's bottom, stretched from the parent's start to boxRef's start,
 * with its height taken from its content.
 */
package com.cytavel.android.odin.check.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class MultiControlBarLeftConstraint(
    private val boxRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            start.linkTo(parent.start)
            end.linkTo(boxRef.start)
            bottom.linkTo(parent.bottom)
            // fillToConstraints sizes the width to that gap, so a wider boxRef makes this element
            // narrower.
            width = Dimension.fillToConstraints
            height = Dimension.wrapContent
        }
    }
}

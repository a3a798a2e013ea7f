/*
 * Constrains an element to the parent's end edge and, by linking both top and bottom to the
 * parent, centres it vertically.
 */
package com.cytavel.android.odin.check.ui

import androidx.constraintlayout.compose.ConstrainScope

private object MultiControlBarEdgeConstraint : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            end.linkTo(parent.end)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
        }
    }
}

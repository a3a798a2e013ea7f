/*
 * Single-argument callback whose behaviour depends on kind. Kinds 0 to 17 store the received Int
 * into the shared int state, and any other kind fills a lazy list with role items.
 */
package com.cytavel.android.odin.business.gradesetting.page

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState

class IntStateCallback<T>(val state: MutableIntState, val kind: Int) : (T) -> Unit {
    override fun invoke(it: T) {
        when (kind) {
            in 0..17 -> {
                state.intValue = it as Int
            }

            else -> {
                // The four role items and the trailing spacer are added in this order, and each
                // receives the same state.
                it as LazyListScope
                it.item {
                    ParentRoleItem(state)
                }
                it.item {
                    TeacherRoleItem(state)
                }
                it.item {
                    StudentRoleItem(state)
                }
                it.item {
                    WorkerRoleItem(state)
                }
                it.item {
                    RoleSettingSpacer()
                }
            }
        }

    }
}

/*
 * Stub supervision delegate: it reports supervision as off, and checkParentSupervision calls back
 * at once with true.
 */
package com.cytavel.android.solar.searchsdkapi

class DummyParentSupervisionDelegate : ParentSupervisionDelegate {
    override fun checkParentSupervision(onFinished: (Boolean) -> Unit) {
        onFinished(true)
    }

    override val isParentSupervision: Boolean
        get() = false
}

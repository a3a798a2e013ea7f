/*
 * Supplies a new CheckSession on each invocation; nothing is cached.
 */
package com.cytavel.android.odin.activity

import com.cytavel.android.odin.business.check.CheckSession

internal object CheckSessionProvider : () -> CheckSession {
    override fun invoke(): CheckSession = CheckSession()
}

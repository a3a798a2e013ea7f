/*
 * Holds per-session polish state: two example-navigation callbacks, the current request manager,
 * and one image uploader shared across the session.
 */
package com.cytavel.android.odin.check.polish

import com.cytavel.android.odin.check.logic.CheckImageUploader
import com.cytavel.sessions.api.Session

class PolishSession : Session() {
    var onClickGoToExample: (() -> Unit)? = null
    var onCancelToExample: (() -> Unit)? = null
    var polishRequestManager: PolishCurrentRequestManager? = null
    val uploader = CheckImageUploader()
}

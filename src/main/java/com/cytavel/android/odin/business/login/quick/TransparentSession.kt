/*
 * Session holding one optional untyped action listener, initially null.
 */
package com.cytavel.android.odin.business.login.quick

import com.cytavel.sessions.api.Session

class TransparentSession : Session() {

    var actionListener: ((Any?) -> Any?)? = null


}

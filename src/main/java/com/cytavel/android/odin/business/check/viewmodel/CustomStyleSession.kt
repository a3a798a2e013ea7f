/*
 * Session carrying the web app and trigger that receive the custom style photo.
 */
package com.cytavel.android.odin.business.check.viewmodel

import com.cytavel.sessions.api.Session
import com.bramenia.android.vgo.webappinterface.IWebApp

class CustomStyleSession(
    val webApp: IWebApp,
    val trigger: String
): Session()

/*
 * Session holding the web app and trigger that receive the cropped photo.
 */
package com.cytavel.android.odin.check.viewmodel

import com.cytavel.sessions.api.Session
import com.bramenia.android.vgo.webappinterface.IWebApp

class CustomStyleSession(
    val webApp: IWebApp,
    val trigger: String
) : Session()

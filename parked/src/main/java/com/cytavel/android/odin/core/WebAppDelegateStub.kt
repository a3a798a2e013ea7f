package com.cytavel.android.odin.core

import com.cytavel.android.odin.core.webapp.WebAppDelegate
import com.cytavel.android.odin.webapp.WebAppDelegateImpl
import com.bramenia.android.leo.service.api.ServiceImpl

/**
 * Forwards every WebAppDelegate call to the one WebAppDelegateImpl created for each stub instance.
 */
@ServiceImpl
class WebAppDelegateStub : WebAppDelegate by WebAppDelegateImpl()

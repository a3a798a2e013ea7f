/*
 * Supplies the Application through ApplicationDelegate by reading OdinApplication.instance on
 * every property access, with nothing cached in this class.
 */
package com.cytavel.android.odin.core

import android.app.Application
import com.cytavel.android.odin.OdinApplication
import com.cytavel.android.odin.core.utils.ApplicationDelegate
import com.bramenia.android.leo.service.api.ServiceImpl

@ServiceImpl
class ApplicationDelegateImpl : ApplicationDelegate {
    override val instance: Application
        get() = OdinApplication.instance
}

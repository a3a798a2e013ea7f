/*
 * Supplies the bundle library's Delegate with the API service, a "webbundle" cache directory under
 * the application cache, and two flags read from the app config. refresh is a no-op.
 */
package com.cytavel.android.solar.next.bundle.logic

import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.vgo.web.bundle.Delegate
import com.bramenia.android.vgo.file.manager.cacheFile
import java.io.File

internal class WebBundleDelegateImpl(override val service: WebBundleApiServiceImpl) : Delegate {
    /**
     * A getter, so the cache file is looked up again on each access instead of being stored.
     */
    override val bundleDir: File
        get() = CoreDelegateHelper.application.instance.cacheFile("webbundle")

    override fun refresh() {
    }

    override fun isNotOnline(): Boolean {
        // Returns the debug flag, so this is true exactly in debug builds.
        return CoreDelegateHelper.appConfig.isDebug
    }

    override fun useOnlineHost(): Boolean {
        return !CoreDelegateHelper.appConfig.isNotHostOnline
    }
}

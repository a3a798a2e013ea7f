/*
 * Shared preference store where WebBundleManager records each project's last unzipped dbutime.
 */
package com.cytavel.android.vgo.web.bundle

import com.vallenix.android.datastore.BaseDataStore

class WebBundleDataStore(name: String) : BaseDataStore(name) {
    companion object {
        val shared = WebBundleDataStore("leo_web_bundle_data_store")
    }
}

package com.cytavel.android.vgo.web.bundle

internal fun offlineZipResponseKey(project : String) : String {
    // For example, project "math" gives "Leo_WebBundle_OfflineZipResponse_math".
    return "Leo_WebBundle_OfflineZipResponse_${project}"
}

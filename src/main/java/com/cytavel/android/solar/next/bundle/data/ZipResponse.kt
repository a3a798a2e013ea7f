package com.cytavel.android.solar.next.bundle.data

import java.io.File

interface ZipResponse {
    val project: String

    val dbutime: Long

    fun getOfflineZipFile(root: File) = File(root, "$project.zip")
}

package com.cytavel.android.solar.next.bundle

import com.vallenix.android.datastore.BaseDataStore

class ProjectDirStore(name: String) : BaseDataStore(name) {
    companion object {
        val instance = ProjectDirStore("odin_web_projectDirStore")
    }
}

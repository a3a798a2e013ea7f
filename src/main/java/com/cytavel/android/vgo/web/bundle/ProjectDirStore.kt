/*
 * Preference store mapping each project name to its unzipped directory, used through one shared
 * instance.
 */
package com.cytavel.android.vgo.web.bundle

import com.vallenix.android.datastore.BaseDataStore

/*
 * 用于记录各个 project 的解压 sub-dir 名称
 */
class ProjectDirStore(name: String) : BaseDataStore(name) {
    companion object{
        val shared = ProjectDirStore("leo_web_projectDirStore")
    }
    fun getKeys(): ArrayList<String> {
        // Strips an "@String" suffix from each stored key.
        return ArrayList(sp.all.keys.map { it.removeSuffix("@String") })
    }
}

/*
 * Single shared data store object, built on BaseDataStore under a fixed name.
 */
package com.cytavel.android.solar.next.webapp.bridge.command

import com.vallenix.android.datastore.BaseDataStore

object WebAppLocalDataStore : BaseDataStore("odin_web_app_local_data_store")

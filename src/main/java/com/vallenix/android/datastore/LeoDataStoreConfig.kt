/*
 * Declares LeoDataStoreConfig as a class with no members.
 */
package com.vallenix.android.datastore

class LeoDataStoreConfig

/*
 * Room database at schema version 1 with FrogItem as its only entity; Room generates the concrete
 * subclass.
 */
package com.bramenia.android.frog.persistence

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [FrogItem::class], version = 1)
abstract class StorageDatabase : RoomDatabase() {

}

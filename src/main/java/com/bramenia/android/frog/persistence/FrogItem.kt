/*
 * Room entity stored in table frog_item. Room assigns the Long id on insert while it is 0.
 */
package com.bramenia.android.frog.persistence

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "frog_item")
class FrogItem {
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
}

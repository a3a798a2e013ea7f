/*
 * Abstract Room DAO; Room generates its implementation. It declares only an empty companion
 * object.
 */
package com.bramenia.android.frog.persistence

import androidx.room.Dao

@Dao
abstract class FrogDao {

    companion object

}

/*
 * Stores log records in one SQLite table, frogKeyValueTable, keyed by _key with a _value text and
 * a _time number. loadItems reads the newest rows by _time, up to a batch size, as (key, value)
 * Pairs, and deleteKeys removes the given keys in one transaction. Failures are swallowed: a load
 * returns whatever rows it read, and a delete either commits all its rows or none.
 */
package com.zensazo.android.common.frog.core.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;

public class FrogSQLiteHelper extends SQLiteOpenHelper {
    public FrogSQLiteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public final ArrayList loadItems(int batchSize) {
        ArrayList items = new ArrayList();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = getWritableDatabase();
            // The limit is formatted with Locale.US so the digits stay ASCII; a batchSize of 50
            // becomes " 50 ".
            cursor = db.query("frogKeyValueTable", new String[] {"_key", "_value"}, null, null, null, null, String.format(Locale.getDefault(), " %s DESC", "_time"), String.format(Locale.US, " %d ", batchSize));
            // An exception mid-read ends the loop, and the partial list is returned.
            while (cursor.moveToNext()) {
                String key = cursor.getString(cursor.getColumnIndex("_key"));
                String value = cursor.getString(cursor.getColumnIndex("_value"));
                items.add(new Pair(key, value));
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return items;
    }

    public final void deleteKeys(Collection<String> keys) {
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
        } catch (Exception e) {
            return;
        }
        db.beginTransaction();
        try {
            for (String key : keys) {
                db.execSQL(String.format("delete from %s where %s=?",
                        "frogKeyValueTable", "_key"), new Object[] {key});
            }
            // Reached only after every delete succeeds; otherwise endTransaction rolls the whole
            // batch back.
            db.setTransactionSuccessful();
        } catch (Exception e) {
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // Dropping first makes creation start from an empty table.
        db.execSQL("DROP TABLE IF EXISTS frogKeyValueTable");
        db.execSQL(
                String.format(
                        "CREATE TABLE %s (%s VARCHAR PRIMARY KEY, %s TEXT, %s BIGINT)",
                        "frogKeyValueTable",
                        "_key",
                        "_value",
                        "_time"));
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}

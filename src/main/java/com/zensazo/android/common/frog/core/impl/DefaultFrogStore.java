/*
 * Keeps item JSON in the SQLite table frogKeyValueTable through FrogSQLiteHelper, keyed by the
 * delegate's item keys. Every method is synchronized on the store, so calls from DefaultFrog's log
 * and flush threads never overlap.
 */
package com.zensazo.android.common.frog.core.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zensazo.android.common.frog.core.interfaces.IFrogStore;

import java.util.ArrayList;
import java.util.Collection;

public class DefaultFrogStore implements IFrogStore {
    public final FrogSQLiteHelper helper;

    public DefaultFrogStore(FrogSQLiteHelper helper) {
        this.helper = helper;
    }

    @Override
    public final synchronized void remove(Collection keys) {
        helper.deleteKeys(keys);
    }

    @Override
    public final synchronized int count() {
        int count = 0;
        Cursor cursor = null;
        try {
            // Any failure reports 0 here, so DefaultPostPolicy sees no stored rows and relies on
            // the pending count and the time rule.
            cursor = helper.getWritableDatabase().rawQuery("SELECT COUNT(*) FROM frogKeyValueTable", null);
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
        } catch (Exception e) {
            // count stays 0
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    @Override
    public final synchronized ArrayList get(int limit) {
        return helper.loadItems(limit);
    }

    @Override
    public final synchronized void put(String key, String value) {
        ContentValues values = new ContentValues();
        values.put("_key", key);
        values.put("_value", value);
        values.put("_time", Long.valueOf(System.currentTimeMillis()));
        try {
            // CONFLICT_REPLACE lets a repeated key overwrite its row instead of failing.
            long rowId = helper.getWritableDatabase().insertWithOnConflict("frogKeyValueTable", null, values,
                    SQLiteDatabase.CONFLICT_REPLACE);
            // insertWithOnConflict signals failure with -1 rather than throwing; an exception is
            // what makes DefaultFrogDelegate move the item into its memory backlog.
            if (rowId == -1) {
                throw new IllegalStateException("insert into frogKeyValueTable failed");
            }
        } catch (Exception e) {
            // write failures are reported to the caller
            throw new RuntimeException(e);
        }
    }
}

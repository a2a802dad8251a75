package com.telvanix.database;

import android.content.ContentValues;

/**
 * Writes to the cart and wishlist tables. Runs between the caller's DataBaseAdapter open() and
 * close(), on the database they opened.
 */
public class Models {

    public long insertdata(String table, ContentValues values) {
        return DataBaseAdapter.ourDatabase.insert(table, null, values);
    }

    public int clearDatabase(String table) {
        return DataBaseAdapter.ourDatabase.delete(table, null, null);
    }
}

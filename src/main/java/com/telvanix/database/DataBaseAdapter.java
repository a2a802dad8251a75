/*
 * Opens the SQLite database that holds the cart and wishlist tables through a private
 * SQLiteOpenHelper. The helper creates both tables on first use and drops and recreates them when
 * the version number rises. Callers must call open() before using the static ourDatabase handle,
 * and call close() afterwards.
 */
package com.telvanix.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBaseAdapter {

    /**
     * Static, so every adapter instance shares one handle and each open() call replaces it; it
     * stays null until the first open().
     */
    public static SQLiteDatabase ourDatabase;
    private static final String DATABASE_NAME = "credit";
    private static final int DATABASE_VERSION = 1;
    private final Context ourContext;
    private DBHelper ourHelper;


    public DataBaseAdapter(Context c) {
        ourContext = c;
    }


    public DataBaseAdapter open() throws SQLException {
        ourHelper = new DBHelper(ourContext);
        ourDatabase = ourHelper.getWritableDatabase();
        return this;

    }

    public void close() {

        ourHelper.close();
    }

    private static class DBHelper extends SQLiteOpenHelper {

        public DBHelper(Context context) {

            super(context, DATABASE_NAME, null, DATABASE_VERSION);

        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(CartTable.CREATE_TABLE);
            db.execSQL(WishlistTable.CREATE_TABLE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion,
                              int newVersion) {

            // An upgrade discards all stored cart and wishlist rows instead of migrating them.
            db.execSQL("DROP TABLE IF EXISTS " + CartTable.DATABASE_TABLE);
            db.execSQL("DROP TABLE IF EXISTS " + WishlistTable.DATABASE_TABLE);
            onCreate(db);
        }
    }


}

/*
 * Declares the column names and the SQLite CREATE TABLE statement for the cart table, which
 * DataBaseAdapter's helper runs when the database file is first created.
 */
package com.telvanix.database;

public class CartTable {

    public static final String DATABASE_TABLE = "cart";
    public static final String KEY_ID = "id";
    public static final String KEY_NAME = "name";
    public static final String KEY_PID = "pid";
    public static final String KEY_QTY = "qty";
    public static final String KEY_APNI_PRICE = "price";
    public static final String KEY_DISC_PRICE = "disc";
    /**
     * Every column except the autoincrement id is declared TEXT, so quantities and prices are
     * stored and read back as strings; WishlistTable builds an identical layout under another
     * table name.
     */
    static final String CREATE_TABLE =
            " CREATE TABLE "
                    + DATABASE_TABLE + "("
                    + KEY_ID + " integer primary key autoincrement ,"
                    + KEY_NAME + " TEXT,"
                    + KEY_PID + " TEXT,"
                    + KEY_QTY + " TEXT,"
                    + KEY_APNI_PRICE + " TEXT,"
                    + KEY_DISC_PRICE + " TEXT"
                    + ");";

}

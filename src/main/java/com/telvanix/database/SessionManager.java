/*
 * Keeps the logged-in user's details in a private SharedPreferences file so they persist across
 * app restarts. createLoginSession writes the login flag and every profile field in one commit.
 * The getters read these values back with empty-string defaults, UpdatePass changes only the
 * stored password, and logoutUser wipes the whole file. The preferences object and its editor are
 * fetched once in the constructor and reused by every method.
 */
package com.telvanix.database;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class SessionManager {

    // Shared Preferences
    SharedPreferences pref;

    // Editor for Shared preferences
    SharedPreferences.Editor editor;

    // Context
    Context _context;

    // Shared pref mode
    int PRIVATE_MODE = Context.MODE_PRIVATE;

    // Sharedpref file name
    private static final String PREF_NAME = "apnispy";

    // All Shared Preferences Keys
    private static final String IS_LOGIN = "IsLoggedIn";
    public static final String KEY_PASS = "pass";
    /**
     * Holds the auth argument of createLoginSession, which getUserID returns.
     */
    public static final String KEY_smartcard = "auth";

    // User profile keys
    public static final String KEY_First_Name = "first_name";
    public static final String KEY_Last_Name = "last_name";
    public static final String KEY_refrence_code= "refr";
    public static final String KEY_MOBILE = "mobile";
    public static final String KEY_Image = "image";



    // Constructor
    public SessionManager(Context context){
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    /**
     * All eight values are staged on the shared editor and written together by a single
     * synchronous commit(), so a reader sees either the old session or the complete new one.
     */
    public void createLoginSession(String auth,String first_name,String last_name,String refrence_code,String mobile, String image,String password){
        editor.putBoolean(IS_LOGIN, true);
        editor.putString(KEY_smartcard, auth);
        editor.putString(KEY_First_Name, first_name);
        editor.putString(KEY_Last_Name, last_name);
        editor.putString(KEY_refrence_code, refrence_code);
        editor.putString(KEY_MOBILE, mobile);
        editor.putString(KEY_Image, image);
        editor.putString(KEY_PASS, password);
        editor.commit();
    }
    public void UpdatePass(String pass){
        editor.putString(KEY_PASS, pass);
        editor.commit();
    }


    /**
     * Returns the same value as isLoggedIn(): false until createLoginSession has committed, and
     * false again after logoutUser.
     */
    public boolean checkLogin(){
        // Check login status
        if(!this.isLoggedIn()){
            return false;
        }
        return true;

    }




    public boolean isLoggedIn(){
        return pref.getBoolean(IS_LOGIN, false);
    }
    public String getUserID(){

        // The default is an empty string when no session exists, so callers cannot tell an absent
        // value from a stored empty one; the other string getters behave the same way.
        return pref.getString(KEY_smartcard,"");
    }
    public String getPass(){

        return pref.getString(KEY_PASS,"");
    }
    public String getFirstName(){
        return pref.getString(KEY_First_Name,"");
    }
    public String getLastName(){
        return pref.getString(KEY_Last_Name,"");
    }

    public String getKeyMobile(){
        return pref.getString(KEY_MOBILE,"");
    }

    public String getKEY_Image(){
        return pref.getString(KEY_Image,"");
    }

    public String getKEY_refrence_code(){
        return pref.getString(KEY_refrence_code,"");
    }

    /**
     * Clear session details
     * */
    public void logoutUser(){
        // Clearing all data from Shared Preferences
        editor.clear();
        // clear() removes every key in this file, including IS_LOGIN, so isLoggedIn() reverts to
        // false.
        editor.commit();
    }

    private void startActivity(Intent intent) {
    }
}

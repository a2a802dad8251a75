package com.telvanix.database;

import android.content.Context;
import android.content.SharedPreferences;

public class IsPrime {

    // Shared Preferences
    SharedPreferences pref;

    // Editor for Shared preferences
    SharedPreferences.Editor editor;

    // Context
    Context _context;

    // Shared pref mode
    int PRIVATE_MODE = 0;

    // Sharedpref file name
    private static final String PREF_NAME = "is_prime";

    // All Shared Preferences Keys
    private static final String IS_PRIME = "ispr";
    private static final String PREF_IS_PRIME = "isprime";

    // Constructor
    public IsPrime(Context context){
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    public void createPrime(String auth){
        editor.putBoolean(IS_PRIME, true);
        editor.putString(PREF_IS_PRIME, auth);
        editor.commit();
    }
    public void UpdatePrime(String auth){

        editor.putString(PREF_IS_PRIME, auth);
        editor.commit();
    }


    public String getPrime(){

        return pref.getString(PREF_IS_PRIME,"no");
    }


    /**
     * Clear session details
     * */
    public void logoutUser(){
        // Clearing all data from Shared Preferences
        editor.clear();
        editor.commit();
    }

}

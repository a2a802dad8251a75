package com.telvanix.database;

import android.content.Context;
import android.content.SharedPreferences;

public class OPManager {

    // Shared Preferences
    SharedPreferences pref;

    // Editor for Shared preferences
    SharedPreferences.Editor editor;

    // Context
    Context _context;

    // Shared pref mode
    int PRIVATE_MODE = Context.MODE_PRIVATE;

    // Sharedpref file name
    private static final String PREF_NAME = "opc";

    // All Shared Preferences Keys
    public static final String KEY_OPC = "opc";

    // Constructor
    public OPManager(Context context){
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    public void createOPCSession(String auth){
        editor.putString(KEY_OPC, auth);
        editor.commit();
    }
    public void UpdateOPC(String auth){

        editor.putString(KEY_OPC, auth);
        editor.commit();
    }


    public String getOPC(){

        return pref.getString(KEY_OPC,"");
    }


    /**
     * Clear session details
     * */
    public void logoutOPC(){
        // Clearing all data from Shared Preferences
        editor.clear();
        editor.commit();
    }

}

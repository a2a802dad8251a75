// shell: replaced by the profile part
package com.telvanix.activity;

import android.support.v7.app.AppCompatActivity;

public class EditProfActivity extends AppCompatActivity {
    public static String MyIMAGEPREFERENCES = "MyImageUrlPref";
}

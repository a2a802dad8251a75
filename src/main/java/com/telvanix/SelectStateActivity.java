// shell: replaced by the sign-up part
package com.telvanix;

import android.support.v7.app.AppCompatActivity;

public class SelectStateActivity extends AppCompatActivity {
}

// shell: replaced by the shop part
package com.telvanix;

import android.support.v7.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {
}

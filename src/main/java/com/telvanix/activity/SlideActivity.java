// shell: replaced by the prime part
package com.telvanix.activity;

import android.support.v7.app.AppCompatActivity;

public class SlideActivity extends AppCompatActivity {
}

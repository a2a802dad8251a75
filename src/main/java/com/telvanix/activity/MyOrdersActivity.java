// shell: replaced by the addresses/orders part
package com.telvanix.activity;

import android.support.v7.app.AppCompatActivity;

public class MyOrdersActivity extends AppCompatActivity {
}

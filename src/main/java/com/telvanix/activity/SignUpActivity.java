// shell: replaced by the shop/sign-up part
package com.telvanix.activity;

import android.support.v7.app.AppCompatActivity;

public class SignUpActivity extends AppCompatActivity {
}

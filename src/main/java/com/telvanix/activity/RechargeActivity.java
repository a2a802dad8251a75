/*
 * Hosts RechargeFragment in the container view and supplies a custom back arrow that pops the
 * fragment back stack before it closes the activity.
 */
package com.telvanix.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.telvanix.R;
import com.telvanix.activity.ui.recharge.RechargeFragment;

public class RechargeActivity extends AppCompatActivity {

    ImageView back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recharge_activity);
        back = (ImageView)findViewById(R.id.back);
        // Only on a first start; after recreation the fragment manager restores the existing
        // fragment, and adding another would stack a duplicate. commitNow applies it before
        // onCreate continues.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, RechargeFragment.newInstance("",""))
                    .commitNow();
        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              onBack();
            }
        });
    }

    public void onBack(){
        // Each tap pops one stacked fragment; the activity finishes only when none remain.
        if(getSupportFragmentManager().getBackStackEntryCount() > 0){
            getSupportFragmentManager().popBackStack();
        }else
        {
            finish();
        }
    }
}

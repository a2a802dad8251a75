/*
 * Shows the business concept screen, where a tap on the Brochure text opens SlideActivity.
 */
package com.telvanix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.telvanix.R;

public class BusinessConceptActivity extends AppCompatActivity {
 TextView textView;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_concept);
        textView=(TextView)findViewById(R.id.Brochure) ;
        // The Intent carries no extras, so SlideActivity receives no data from this screen.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(BusinessConceptActivity.this,SlideActivity.class);
                startActivity(intent);
            }
        });
    }
}

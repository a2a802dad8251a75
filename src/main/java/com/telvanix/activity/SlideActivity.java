/*
 * Builds the brochure screen. A CustomSlide fragment in the intro area sets the colours of that
 * area and of the Done button, and a ViewPager shows the fourteen drawable pages through
 * MyCustomPagerAdapter. Done finishes the activity only when the slide's canMoveFurther() allows
 * it; otherwise it shows the slide's error message as a toast.
 */
package com.telvanix.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.telvanix.R;
import com.telvanix.adapter.MyCustomPagerAdapter;
import com.telvanix.fragments.CustomSlide;

/**
 * The prime brochure: the intro slide on top and the brochure pages in a pager below. The pager
 * adapter calls setVis(true) once the last pages are built, which shows the Done button.
 */
public class SlideActivity extends AppCompatActivity {

    private Button done;
    /**
     * Page images in display order; the pager adapter receives this array as is.
     */
    private int[] images = {R.drawable.slide1, R.drawable.slide2, R.drawable.slide3, R.drawable.slide4,
            R.drawable.slide5, R.drawable.slide6, R.drawable.slide7, R.drawable.slide8, R.drawable.slide9,
            R.drawable.slide10, R.drawable.slide11, R.drawable.slide12, R.drawable.slide13, R.drawable.slide14};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slide);
        final CustomSlide slide = new CustomSlide();
        getSupportFragmentManager().beginTransaction().replace(R.id.intro, slide).commit();
        findViewById(R.id.intro).setBackgroundResource(slide.backgroundColor());

        // Looked up before the adapter is set, since the adapter may call setVis, which uses this
        // field.
        done = (Button) findViewById(R.id.done);
        done.setBackgroundResource(slide.buttonsColor());
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (slide.canMoveFurther()) {
                    finish();
                } else {
                    Toast.makeText(SlideActivity.this, slide.cantMoveFurtherErrorMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        // The activity is passed twice: once as the context and once as the target of setVis.
        viewPager.setAdapter(new MyCustomPagerAdapter(this, images, this));
    }

    /**
     * GONE also removes the button from the layout, not just from sight.
     */
    public void setVis(boolean visible) {
        done.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}

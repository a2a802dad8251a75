// Stand-in for the GifView library (not served by any registry here): a view that shows its
// animation as a plain still; only the members the app calls.
package com.cunoraz.gifview.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class GifView extends View {

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void play() {
    }
}

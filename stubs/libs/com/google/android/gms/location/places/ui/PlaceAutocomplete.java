// Stand-in for Google Play services Places (play-services-places 16), which no registry here serves.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;

/** Asks for a place by name; the search answers with the place in its result Intent. */
public class PlaceAutocomplete {

    public static final int MODE_FULLSCREEN = 1;
    public static final int RESULT_ERROR = 2;

    public static Place getPlace(Context context, Intent intent) {
        return IntentPlace.of(intent);
    }

    public static Status getStatus(Context context, Intent intent) {
        String message = intent == null ? null : intent.getStringExtra("status");
        return new Status(message == null ? "" : message);
    }

    public static class IntentBuilder {
        private final int mode;

        public IntentBuilder(int mode) {
            this.mode = mode;
        }

        public Intent build(Activity activity) {
            return new Intent("com.google.android.gms.location.places.ui.AUTOCOMPLETE").putExtra("mode", mode);
        }
    }
}

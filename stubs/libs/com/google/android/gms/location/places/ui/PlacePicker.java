// Stand-in for Google Play services Places (play-services-places 16), which no registry here serves.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.location.places.Place;

/** Asks for a place on a map; the picker answers with the place in its result Intent. */
public class PlacePicker {

    public static Place getPlace(Intent intent, Context context) {
        return IntentPlace.of(intent);
    }

    public static class IntentBuilder {
        public Intent build(Activity activity) {
            return new Intent("com.google.android.gms.location.places.ui.PICK_PLACE");
        }
    }
}

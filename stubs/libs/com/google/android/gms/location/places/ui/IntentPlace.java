// Stand-in for Google Play services Places (play-services-places 16), which no registry here serves.
package com.google.android.gms.location.places.ui;

import android.content.Intent;

import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

/**
 * The place a picker's result Intent carries, in the extras "place_name", "place_address",
 * "place_latitude" and "place_longitude".
 */
class IntentPlace implements Place {
    private final Intent data;

    IntentPlace(Intent data) {
        this.data = data;
    }

    static Place of(Intent data) {
        return data == null || !data.hasExtra("place_name") ? null : new IntentPlace(data);
    }

    @Override
    public CharSequence getName() {
        return data.getStringExtra("place_name");
    }

    @Override
    public CharSequence getAddress() {
        String address = data.getStringExtra("place_address");
        return address == null ? "" : address;
    }

    @Override
    public LatLng getLatLng() {
        return new LatLng(data.getDoubleExtra("place_latitude", 0), data.getDoubleExtra("place_longitude", 0));
    }
}

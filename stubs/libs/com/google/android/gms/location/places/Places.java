// Stand-in for Google Play services Places (play-services-places 16), which no registry here serves.
package com.google.android.gms.location.places;

import android.content.Context;

import com.google.android.gms.common.api.Api;

public final class Places {

    public static final Api GEO_DATA_API = new Api("Places.GEO_DATA_API");
    public static final Api PLACE_DETECTION_API = new Api("Places.PLACE_DETECTION_API");

    private Places() {
    }

    /**
     * Both arguments are ignored, and the returned client does nothing, unlike the library's
     * Places client.
     */
    public static GeoDataClient getGeoDataClient(Context context, Object options) {
        return new GeoDataClient();
    }

    public static PlaceDetectionClient getPlaceDetectionClient(Context context, Object options) {
        return new PlaceDetectionClient();
    }
}

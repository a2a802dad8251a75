// Stand-in for Google Play services Places (play-services-places 16), which no registry here serves.
package com.google.android.gms.common.api;

/** A named service a GoogleApiClient connects to. */
public class Api {
    private final String name;

    public Api(String name) {
        this.name = name;
    }
}

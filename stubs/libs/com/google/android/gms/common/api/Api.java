// Stand-in for Google Play services' common classes (play-services-base 16), kept beside the
// Places stand-in: the real GoogleApiClient builds a client for each Api, which only real Places has.
package com.google.android.gms.common.api;

/** A named service a GoogleApiClient connects to. */
public class Api {
    private final String name;

    public Api(String name) {
        this.name = name;
    }
}

// Stand-in for Google Play services' common classes (play-services-base 16), kept beside the
// Places stand-in: the real GoogleApiClient builds a client for each Api, which only real Places has.
package com.google.android.gms.common.api;

public class Status {
    private final String message;

    public Status(String message) {
        this.message = message;
    }

    public String getStatusMessage() {
        return message;
    }
}

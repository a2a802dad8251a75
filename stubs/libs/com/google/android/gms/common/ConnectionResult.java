// Stand-in for Google Play services Places (play-services-places 16), which no registry here serves.
package com.google.android.gms.common;

public class ConnectionResult {
}

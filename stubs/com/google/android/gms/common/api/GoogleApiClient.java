// Stand-in for the game services client handle: carries nothing.
package com.google.android.gms.common.api;

public class GoogleApiClient {
}

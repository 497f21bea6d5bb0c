// Stand-in for Google Play Services' Api: names an API (here Cast.API) a GoogleApiClient is built with.
package com.google.android.gms.common.api;

public final class Api {
}

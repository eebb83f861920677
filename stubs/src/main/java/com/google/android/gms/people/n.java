// Stand-in for Play services' client library (com.google.android.gms.people.People).
package com.google.android.gms.people;

import com.google.android.gms.common.api.Api;

public final class n {
    public static final Api gCW = new Api("People.API", null, new Api.ClientKey());
    public static final Graph gCY = new Graph();

    private n() {
    }
}

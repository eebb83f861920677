// Stand-in for Play services' client library (com.google.android.gms.people.Graph.LoadOwnersOptions).
package com.google.android.gms.people;

public final class f_2 {
    /** Whether accounts that are not Google+ profiles are left out. */
    public boolean gCS;
}

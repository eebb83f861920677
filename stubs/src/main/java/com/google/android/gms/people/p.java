// Stand-in for Play services' client library (com.google.android.gms.people.People.PeopleOptions.Builder).
package com.google.android.gms.people;

public final class p {
    /** The client application id. */
    public int gDh = -1;

    /** Builds the options. */
    public final o aBG() {
        if (this.gDh < 0) {
            throw new IllegalArgumentException("Must provide valid client application ID!");
        }
        return new o(this.gDh);
    }
}

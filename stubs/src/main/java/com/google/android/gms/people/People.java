// Stand-in for Play services' client library (com.google.android.gms.people.People).
package com.google.android.gms.people;

import com.google.android.gms.common.api.Api;

public final class People {
    /**
     * Passes null where the library passes a client builder.
     */
    public static final Api API = new Api("People.API", null, new Api.ClientKey());
    public static final Graph GraphApi = new Graph();

    private People() {
    }

    public static final class PeopleOptions {
        final int clientApplicationId;

        PeopleOptions(int clientApplicationId) {
            this.clientApplicationId = clientApplicationId;
        }

        public static final class Builder {
            /** The client application id. */
            public int clientApplicationId = -1;

            /** Builds the options. */
            public final PeopleOptions build() {
                if (this.clientApplicationId < 0) {
                    throw new IllegalArgumentException("Must provide valid client application ID!");
                }
                return new PeopleOptions(this.clientApplicationId);
            }
        }
    }
}

// Stand-in for Play services' client library (com.google.android.gms.people.People.PeopleOptions).
package com.google.android.gms.people;

public final class o {
    final int clientApplicationId;

    o(int clientApplicationId) {
        this.clientApplicationId = clientApplicationId;
    }
}

/*
 * Guava Function that returns the final element of a List of Locations, or null for a null or
 * empty list.
 */
package com.google.android.apps.gsa.location;

import android.location.Location;

import com.google.common.base.Function;

import java.util.List;

class LastLocationFunction implements Function {
    final LocationOracle oracle;

    LastLocationFunction(LocationOracle oracle) {
        this.oracle = oracle;
    }

    @Override
    public Object apply(Object input) {
        List locations = (List) input;
        Location lastLocation;
        if(locations != null && !locations.isEmpty()) {
            // For example, a list of three locations yields the one at index 2.
            lastLocation = (Location) locations.get(locations.size() - 1);
        } else {
            lastLocation = null;
        }

        return lastLocation;
    }
}

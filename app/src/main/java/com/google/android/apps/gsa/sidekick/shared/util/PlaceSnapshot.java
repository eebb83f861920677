package com.google.android.apps.gsa.sidekick.shared.util;

import com.google.android.sidekick.shared.renderingcontext.NavigationContext;
import com.google.proto.sidekick.nano.Place;

/**
 * A place as a card shows it on its own: with its location, so that it can be found on a map and
 * its distance shown in the units of the cards' navigation state.
 */
public class PlaceSnapshot {
    public final Place place;

    public PlaceSnapshot(Place place) {
        this.place = place;
    }

    /**
     * Whether the place can be shown on its own under the rendering state: it has a location, and
     * the cards are rendered with a navigation state.
     */
    public boolean appliesTo(NavigationContext state) {
        return state != null && this.place != null && this.place.location != null;
    }
}

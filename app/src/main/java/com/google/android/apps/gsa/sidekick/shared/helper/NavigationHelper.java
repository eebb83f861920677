package com.google.android.apps.gsa.sidekick.shared.helper;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.protos.sidekick.cards.NamedLocation;
import com.google.protos.sidekick.cards.RouteAction;

/** Makes the intents that open directions to a card's place in the device's maps app. */
public class NavigationHelper {
    /** Whether the place can be found: it has an address or a name. */
    public boolean canNavigateTo(NamedLocation location) {
        return location != null && !(TextUtils.isEmpty(location.address) && TextUtils.isEmpty(location.name));
    }

    /**
     * A geo: intent that searches the place's address (else its name) in the maps app; the route's
     * travel mode goes along as the "mode" extra. Null when the place cannot be found.
     */
    public Intent getNavigationIntent(NamedLocation location, RouteAction routeAction) {
        if (!canNavigateTo(location)) {
            return null;
        }
        String query = !TextUtils.isEmpty(location.address) ? location.address : location.name;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(query)));
        if (routeAction != null && routeAction.hasTravelMode()) {
            intent.putExtra("mode", routeAction.travelMode);
        }
        // 268435456 is FLAG_ACTIVITY_NEW_TASK: a notification starts it outside an activity.
        intent.addFlags(268435456);
        return intent;
    }
}

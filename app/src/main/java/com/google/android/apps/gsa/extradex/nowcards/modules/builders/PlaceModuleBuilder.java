/*
 * Turns one place, with the entry it belongs to and an optional booking, into a template module of
 * type 54 through CardBuilder. The place name is always added as the heading section, and the
 * address and booking title follow as detail sections. A click action is set only when the place
 * has a location.
 */
package com.google.android.apps.gsa.extradex.nowcards.modules.builders;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.apps.gsa.sidekick.shared.ui.quickpanel.ClickActionBuilder;
import com.google.android.apps.sidekick.modular.proto.CardModule;
import com.google.android.googlequicksearchbox.R;
import com.google.proto.sidekick.nano.Place;
import com.google.protos.now.entries.Reservation;
import com.google.protos.sidekick.entries.Entry;

/**
 * Builds the module of one place (a template of type 54): its name, its address, and the booking
 * made there; a click opens the place on a map.
 */
public class PlaceModuleBuilder {
    private final Place place;

    public PlaceModuleBuilder(Place place) {
        this.place = place;
    }

    public CardModule buildModule(Context context, Entry entry, Reservation reservation) {
        CardBuilder builder = new CardBuilder(context, 54, entry);
        builder.addSection(2).addTextWithLink(this.place.name, null, 0);
        // The place's own address is used first, then its location's address; when both are empty,
        // no address line is added.
        String address = !TextUtils.isEmpty(this.place.address) ? this.place.address
                : (this.place.location != null ? this.place.location.address : null);
        if (!TextUtils.isEmpty(address)) {
            builder.addSection(5).addTextWithLink(address, null, 0);
        }
        if (reservation != null && !TextUtils.isEmpty(reservation.title)) {
            builder.addSection(5).addTextWithLink(reservation.title, null, 0);
        }
        if (this.place.location != null) {
            // The geo URI carries latitude, longitude and the URI-encoded name as the query; for
            // example, 1.5, 2.0 and "A B" give "geo:1.5,2.0?q=A%20B".
            String geo = "geo:" + this.place.location.latitude + "," + this.place.location.longitude
                    + "?q=" + Uri.encode(this.place.name);
            builder.clickAction = new ClickActionBuilder(3).setIcon(R.drawable.ic_arrow_forward, 0).buildForUrl(geo, null);
        }
        return builder.build();
    }
}

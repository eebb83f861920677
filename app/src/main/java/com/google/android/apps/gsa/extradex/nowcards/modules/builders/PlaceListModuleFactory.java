package com.google.android.apps.gsa.extradex.nowcards.modules.builders;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.apps.gsa.sidekick.shared.util.TextHelper;
import com.google.android.apps.sidekick.modular.proto.CardModule;
import com.google.android.sidekick.shared.remoteapi.CardRenderingContext;
import com.google.proto.sidekick.nano.Place;
import com.google.protos.now.entries.Reservation;
import com.google.protos.sidekick.entries.Entry;

/**
 * Builds the module of a card's places (a template of type 54): the entry's place heading, then a
 * line of name and address for each place. Without places or a heading there is no module.
 */
public class PlaceListModuleFactory {
    public CardModule createModule(Context context, CardRenderingContext renderingContext, Entry entry, Place[] places,
            Reservation reservation) {
        if (places == null || places.length == 0 || entry.placeDetails == null) {
            return null;
        }
        CardBuilder builder = new CardBuilder(context, 54, entry);
        if (!TextUtils.isEmpty(entry.placeDetails.text)) {
            builder.addSection(2).addTextWithLink(entry.placeDetails.text, null, 0);
        }
        for (Place place : places) {
            CharSequence line = TextHelper.join(" · ", place.name, place.address);
            if (line.length() > 0) {
                builder.addSection(5).addTextWithLink(line.toString(), null, 0);
            }
        }
        return builder.build();
    }
}

package com.google.android.apps.gsa.extradex.nowcards.modules.builders;

import com.google.android.apps.gsa.sidekick.shared.util.PlaceSnapshot;
import com.google.android.sidekick.shared.remoteapi.CardRenderingContext;
import com.google.proto.sidekick.nano.Place;

/** Makes the module of a single place: its snapshot, then the builder of its module. */
public class PlaceModuleFactory {
    public PlaceSnapshot snapshotFor(Place place) {
        return new PlaceSnapshot(place);
    }

    public PlaceModuleBuilder builderFor(CardRenderingContext renderingContext, PlaceSnapshot snapshot) {
        return new PlaceModuleBuilder(snapshot.place);
    }
}

package com.google.android.apps.gsa.extradex.nowcards.modules.builders;

import android.text.TextUtils;

import com.google.android.apps.gsa.sidekick.shared.ui.quickpanel.ClickActionBuilder;
import com.google.android.apps.sidekick.modular.proto.CardModule;
import com.google.proto.sidekick.nano.Place;
import com.google.protos.now.entries.Reservation;
import com.google.protos.sidekick.entries.Entry;

/**
 * Builds the module of a booking (a template of type 54): its title unless showTitle is cleared,
 * its confirmation number and the place it is for; a click of the given action type opens the
 * page where it is managed. With nothing to show there is no module.
 */
public class ReservationModuleBuilder {
    public boolean showTitle = true;
    private final Entry entry;
    private final int actionType;
    private final Place place;
    private final Reservation reservation;

    public ReservationModuleBuilder(Entry entry, int actionType, Place place, Reservation reservation) {
        this.entry = entry;
        this.actionType = actionType;
        this.place = place;
        this.reservation = reservation;
    }

    public CardModule build() {
        CardBuilder builder = new CardBuilder(null, 54, this.entry);
        if (this.showTitle && !TextUtils.isEmpty(this.reservation.title)) {
            builder.addSection(2).addTextWithLink(this.reservation.title, null, 0);
        }
        if (!TextUtils.isEmpty(this.reservation.confirmationNumber)) {
            builder.addSection(5).addTextWithLink(this.reservation.confirmationNumber, null, 0);
        }
        if (this.place != null && !TextUtils.isEmpty(this.place.name)) {
            builder.addSection(5).addTextWithLink(this.place.name, null, 0);
        }
        if (!TextUtils.isEmpty(this.reservation.manageUrl)) {
            builder.clickAction = new ClickActionBuilder(this.actionType).buildForUrl(this.reservation.manageUrl, null);
        }
        CardModule module = builder.build();
        return module.template.sections.length == 0 && module.clickAction == null ? null : module;
    }
}

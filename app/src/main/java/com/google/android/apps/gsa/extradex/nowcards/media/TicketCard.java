/*
 * Builds a grouped modular card for a movie ticket entry. buildCardData first tries a single-place
 * module, falling back to a place-list module, both made by the two injected factories. It then
 * always adds a ticket summary module holding title, start time, details, ticket count, trailer
 * and image. Optional website-link, reservation and ticket-details action modules follow, in that
 * order.
 */
package com.google.android.apps.gsa.extradex.nowcards.media;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.google.android.apps.gsa.extradex.nowcards.module.CardState;
import com.google.android.apps.gsa.extradex.nowcards.module.ScrollListener;
import com.google.android.apps.gsa.extradex.nowcards.modules.builders.ActionModules;
import com.google.android.apps.gsa.extradex.nowcards.modules.builders.PlaceListModuleFactory;
import com.google.android.apps.gsa.extradex.nowcards.modules.builders.PlaceModuleFactory;
import com.google.android.apps.gsa.extradex.nowcards.modules.builders.ReservationModuleBuilder;
import com.google.android.apps.gsa.extradex.nowcards.modules.builders.WebLinkModuleBuilder;
import com.google.android.apps.gsa.sidekick.shared.ui.quickpanel.ClickActionBuilder;
import com.google.android.apps.gsa.sidekick.shared.util.PlaceSnapshot;
import com.google.android.apps.gsa.sidekick.shared.util.TextHelper;
import com.google.android.apps.sidekick.modular.proto.ModularCard;
import com.google.android.apps.sidekick.modular.proto.CardModule;
import com.google.android.apps.sidekick.render.proto.TicketSummary;
import com.google.android.googlequicksearchbox.R;
import com.google.android.sidekick.shared.remoteapi.CardRenderingContext;
import com.google.common.collect.Lists;
import com.google.protos.sidekick.entries.Entry;
import com.google.protos.sidekick.entries.MovieInfo;
import com.google.protos.now.entries.MovieTicket;

import java.util.ArrayList;
import java.util.List;

public class TicketCard extends CardState {
    /**
     * Builds the single-place module; used only when the ticket has exactly one place.
     */
    private final PlaceModuleFactory cardHelper;
    /**
     * Builds the place-list module, used when no single-place module was made.
     */
    private final PlaceListModuleFactory ticketHelper;

    /**
     * Takes the list factory before the place factory, matching TicketCardFactory's argument
     * order.
     */
    TicketCard(Entry entry, CardRenderingContext cardRenderingContext, PlaceListModuleFactory placeListModuleFactory, PlaceModuleFactory placeModuleFactory, ScrollListener scrollListener) {
        super(entry, cardRenderingContext, scrollListener);
        this.cardHelper = placeModuleFactory;
        this.ticketHelper = placeListModuleFactory;
    }

    @Override
    protected final ModularCard buildCardData(Context context) {
        Entry entry = this.entry;
        MovieTicket ticket = entry.movieTicket;
        CardModule module = null;
        ArrayList arrayList = new ArrayList();
        // A lone place is used only if its snapshot applies to the rendering context's current
        // state; otherwise module stays null.
        if (ticket.places.length == 1) {
            PlaceSnapshot snapshot = this.cardHelper.snapshotFor(ticket.places[0]);
            if (snapshot.appliesTo(this.renderingContext.getState())) {
                module = this.cardHelper.builderFor(this.renderingContext, snapshot).buildModule(context, getCurrentCardData(), ticket.reservation);
                addModule(arrayList, (Object) module);
            }
        }
        // The fallback needs at least one place and non-null placeDetails, and runs only when
        // module is still null, so the two place paths never both run.
        if (ticket.places.length != 0 && entry.placeDetails != null && module == null) {
            addModule(arrayList, (Object) this.ticketHelper.createModule(context, this.renderingContext, entry, ticket.places, ticket.reservation));
        }
        TicketSummary summary = new TicketSummary();
        MovieInfo movie = ticket.movie;
        String str = movie.title;
        // A null title throws NullPointerException rather than producing a summary without one;
        // presence bit 1 is set alongside it.
        if (str == null) {
            throw new NullPointerException();
        }
        summary.title = str;
        summary.presenceBits = 1 | summary.presenceBits;
        summary.trailerImage = movie.trailerImage;
        // Start time is added only when bit 1 of the ticket's presenceBits is set. Seconds become
        // milliseconds (1,000 s gives 1,000,000 ms), formatted twice with different DateUtils flag
        // sets, the first wrapped in the starts_at string, and joined with a middle dot.
        if ((ticket.presenceBits & 1) != 0) {
            long j = ticket.startTimeSeconds * 1000L;
            String charSequence = TextHelper.join(" · ", new CharSequence[]{context.getString(R.string.starts_at, DateUtils.formatDateTime(context, j, 1)), DateUtils.formatDateTime(context, j, 524314)}).toString();
            if (charSequence == null) {
                throw new NullPointerException();
            }
            summary.startTime = charSequence;
            summary.presenceBits |= 8;
        }
        // isEmpty stays true only when bit 4 of ticket.presenceBits is set, and then ticketCount
        // is shown. With bit 4 set and ticketCount 3, the plural string for 3 is used; with the
        // bit clear, the string for 1 is used.
        boolean isEmpty = true;
        MovieInfo movie2 = ticket.movie;
        // Up to two details are joined with a middle dot, so "PG-13" and "2h 10m" give "PG-13 · 2h
        // 10m". If both are empty, join stays null and details is left unset.
        List details = Lists.newArrayListWithCapacity(3);
        String str2 = movie2.primaryDetail;
        if (!TextUtils.isEmpty(str2)) {
            details.add(str2);
        }
        String str3 = movie2.secondaryDetail;
        if (!TextUtils.isEmpty(str3)) {
            details.add(str3);
        }
        String join = details.isEmpty() ? null : TextUtils.join(" · ", details);
        if (!TextUtils.isEmpty(join)) {
            if (join == null) {
                throw new NullPointerException();
            }
            summary.details = join;
            summary.presenceBits |= 2;
        }
        if ((ticket.presenceBits & 4) == 0) {
            isEmpty = false;
        }
        int i = isEmpty ? ticket.ticketCount : 1;
        String quantityString = context.getResources().getQuantityString(R.plurals.num_movie_tickets, i, Integer.valueOf(i));
        if (quantityString == null) {
            throw new NullPointerException();
        }
        summary.ticketCount = quantityString;
        summary.presenceBits |= 4;
        // The label is set on the builder before buildForUrl, and the action exists only when a
        // trailer URL does.
        if (movie2.hasTrailerUrl()) {
            ClickActionBuilder trailerActionBuilder = new ClickActionBuilder(74);
            trailerActionBuilder.label = context.getString(R.string.qp_movie_watch_trailer);
            summary.trailerAction = trailerActionBuilder.buildForUrl(movie2.trailerUrl, 1);
        }
        // Only the first image is used, and its size mode is changed on the ticket's own image
        // object.
        if (movie2.images != null && movie2.images.length > 0) {
            summary.image = movie2.images[0];
            summary.image.setSizeMode(137);
        }
        CardModule summaryModule = new CardModule();
        summaryModule.setType(49);
        summaryModule.ticketSummary = summary;
        summaryModule.entry = this.entry;
        if (movie2.hasDetailsUrl()) {
            summaryModule.clickAction = new ClickActionBuilder(138).buildForUrl(movie2.detailsUrl, 1);
        }
        // Added directly with add rather than addModule, so the summary module is always in the
        // card.
        arrayList.add(summaryModule);
        if (ticket.website != null) {
            WebLinkModuleBuilder linkBuilder = new WebLinkModuleBuilder(ticket.website.url);
            linkBuilder.linkText = ticket.websiteLabel;
            addModule(arrayList, (Object) linkBuilder.build());
        }
        if (ticket.reservation != null) {
            // The reservation module gets the first place, or null when the ticket has no places,
            // and its title is turned off.
            ReservationModuleBuilder reservationBuilder = new ReservationModuleBuilder(this.entry, 186, ticket.places.length != 0 ? ticket.places[0] : null, ticket.reservation);
            reservationBuilder.showTitle = false;
            addModule(arrayList, (Object) reservationBuilder.build());
        }
        // Ticket-details actions are added only when the details exist and report content.
        if (ticket.ticketDetails != null && ticket.ticketDetails.hasContent()) {
            addModule(arrayList, (Object) ActionModules.create(context, this.entry, ticket.ticketDetails, 72));
        }
        ModularCard card = new ModularCard();
        card.modules = (CardModule[]) arrayList.toArray(new CardModule[arrayList.size()]);
        card.setGrouped(true);
        return card;
    }
}

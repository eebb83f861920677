/*
 * Tests that TicketCardFactory turns a movie-ticket entry, encoded to bytes and parsed back, into
 * a card state whose modular card holds the expected modules in order. A shared build step sets
 * the factory's two helper fields, round-trips the entry and builds the card against the
 * Robolectric application context. Small helpers make places, make a ticket entry with a fixed
 * movie and trailer, and read the first text item of a module section. The first test fills every
 * optional ticket field and checks all five modules. The second checks the smallest card and the
 * place-list form.
 */
package com.google.android.apps.gsa.extradex.nowcards.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.android.apps.gsa.extradex.nowcards.module.CardState;
import com.google.android.apps.gsa.extradex.nowcards.modules.builders.PlaceListModuleFactory;
import com.google.android.apps.gsa.extradex.nowcards.modules.builders.PlaceModuleFactory;
import com.google.android.apps.sidekick.modular.proto.CardModule;
import com.google.android.apps.sidekick.modular.proto.ModularCard;
import com.google.android.apps.sidekick.protos.actions.OpenUrlAction;
import com.google.android.apps.sidekick.render.proto.TicketSummary;
import com.google.android.sidekick.shared.remoteapi.CardRenderingContext;
import com.google.android.sidekick.shared.renderingcontext.NavigationContext;
import com.google.proto.sidekick.nano.Place;
import com.google.protobuf.nano.MessageNano;
import com.google.protos.now.entries.FormattedText;
import com.google.protos.now.entries.MovieTicket;
import com.google.protos.now.entries.Reservation;
import com.google.protos.sidekick.calendar.GeoLocation;
import com.google.protos.sidekick.entries.Entry;
import com.google.protos.sidekick.entries.MovieInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The movie ticket card, built by its factory from a ticket entry that came as bytes. */
@RunWith(RobolectricTestRunner.class)
public class TicketCardTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Both helper fields are set before createCard is called. The entry is serialised and parsed
     * again, so only fields that survive the proto round trip can reach the card. The result of
     * createCard is cast to CardState, and buildModularCard then produces the modules from that
     * state.
     */
    private static ModularCard build(Context context, Entry entry, CardRenderingContext renderingContext) throws Exception {
        TicketCardFactory factory = new TicketCardFactory();
        factory.cardHelper = new PlaceModuleFactory();
        factory.ticketHelper = new PlaceListModuleFactory();
        Entry received = Entry.parseFrom(MessageNano.toByteArray(entry));
        return ((CardState) factory.createCard(received, renderingContext)).buildModularCard(context);
    }

    /**
     * Coordinates are set only when located is true. A place with a location yields a geo: click
     * action built from them: 37.5 and 127.0 give a URL starting with geo:37.5,127.0.
     */
    private static Place place(String name, String address, boolean located) {
        Place place = new Place();
        place.name = name;
        place.address = address;
        if (located) {
            place.location = new GeoLocation().setLatitude(37.5).setLongitude(127.0);
        }
        return place;
    }

    /**
     * Every ticket made here has the same title, primary and secondary details and trailer URL, so
     * the summary's title, details and trailer action are present in both tests. The varargs array
     * is stored as passed, so zero places give an empty array rather than null.
     */
    private static Entry ticketEntry(Place... places) {
        MovieInfo movie = new MovieInfo().setTitle("Heat").setPrimaryDetail("R").setSecondaryDetail("2h 50m");
        movie.setTrailerUrl("https://example.com/trailer");
        MovieTicket ticket = new MovieTicket();
        ticket.movie = movie;
        ticket.places = places;
        Entry entry = new Entry();
        entry.movieTicket = ticket;
        return entry;
    }

    /**
     * Reads only the first item of the given section and expects it to be a text item. A section
     * with no items, or a non-text item, throws instead of returning null.
     */
    private static String text(CardModule module, int section) {
        return module.template.sections[section].items[0].textItem.text.text;
    }

    /**
     * With a NavigationContext in the rendering context and one located place, the place module
     * comes first. It is followed by the summary (module type 49), the website label, the
     * reservation and the ticket-details link, five modules in all. The details join the primary
     * and secondary detail with a middle dot, so R and 2h 50m give R · 2h 50m. A count of 3 reads
     * 3 tickets.
     */
    @Test
    public void locatedSinglePlaceThenSummaryWebsiteReservationAndDetailsInOrder() throws Exception {
        Entry entry = ticketEntry(place("Cinema One", "1 Main St", true));
        MovieTicket ticket = entry.movieTicket;
        ticket.setStartTimeSeconds(1700000000L).setTicketCount(3).setWebsiteLabel("Seller");
        ticket.website = new OpenUrlAction().setUrl("https://seller.example.com");
        ticket.reservation = new Reservation();
        ticket.reservation.title = "Booking";
        ticket.reservation.confirmationNumber = "ABC123";
        ticket.reservation.manageUrl = "https://seller.example.com/manage";
        ticket.ticketDetails = new OpenUrlAction().setUrl("https://seller.example.com/ticket");
        CardRenderingContext renderingContext = new CardRenderingContext();
        // This navigation context is what this test adds for the single located place; the second
        // test builds the same place without it and gets no place module.
        renderingContext.putSpecificRenderingContext(NavigationContext.KEY, new NavigationContext());

        ModularCard card = build(context, entry, renderingContext);
        assertTrue(card.grouped);
        assertEquals(5, card.modules.length);
        CardModule place = card.modules[0];
        assertEquals("Cinema One", text(place, 0));
        assertEquals("1 Main St", text(place, 1));
        assertTrue(place.clickAction.openUrlAction.url.startsWith("geo:37.5,127.0"));

        CardModule summaryModule = card.modules[1];
        assertEquals(49, summaryModule.type);
        TicketSummary summary = summaryModule.ticketSummary;
        assertEquals("Heat", summary.title);
        assertEquals("R \u00b7 2h 50m", summary.details);
        assertEquals("3 tickets", summary.ticketCount);
        assertTrue(summary.startTime, summary.startTime.startsWith("Starts at "));
        // Four presence bits are set here. The second test, with no start time, ticket count or
        // seller fields, gets only 1 | 2 | 4, so bit 8 follows from one of the fields set only in
        // this test.
        assertEquals(1 | 2 | 4 | 8, summary.presenceBits);
        assertEquals(74, summary.trailerAction.type);
        assertEquals("https://example.com/trailer", summary.trailerAction.openUrlAction.url);
        // The trailer is reachable only through its own type 74 action; the summary module itself
        // carries no click action.
        assertNull(summaryModule.clickAction);

        assertEquals("Seller", card.modules[2].label.title);
        assertEquals("https://seller.example.com", card.modules[2].clickAction.openUrlAction.url);
        // The reservation module hides its title: the confirmation comes first, then the place.
        CardModule reservation = card.modules[3];
        assertEquals("ABC123", text(reservation, 0));
        assertEquals("Cinema One", text(reservation, 1));
        // The entry sets only URLs for the reservation and the details, so neither action type
        // (186 for the reservation, 72 for the details) comes from the entry.
        assertEquals(186, reservation.clickAction.type);
        assertEquals(72, card.modules[4].clickAction.type);
        assertEquals("https://seller.example.com/ticket", card.modules[4].clickAction.openUrlAction.url);
    }

    /**
     * A ticket count that was never set is shown as 1 ticket. Two places without a location, plus
     * a placeDetails heading, give a place-list module ahead of the summary. The heading is in
     * section 0, followed by one section per place in which name and address are joined by a
     * middle dot. An empty address leaves just the name.
     */
    @Test
    public void placeListOnlyWithHeadingAndSingleTicketWhenCountIsUnset() throws Exception {
        // One place without a navigation state, and no place heading: no place module at all.
        ModularCard card = build(context, ticketEntry(place("Cinema One", "1 Main St", true)), new CardRenderingContext());
        assertEquals(1, card.modules.length);
        assertEquals("1 ticket", card.modules[0].ticketSummary.ticketCount);
        assertEquals(1 | 2 | 4, card.modules[0].ticketSummary.presenceBits);

        Entry listed = ticketEntry(place("Cinema One", "1 Main St", false), place("Cinema Two", "", false));
        listed.placeDetails = new FormattedText();
        listed.placeDetails.text = "Theatres";
        // A fresh rendering context again has no navigation context, yet the list form still
        // appears, so the list does not depend on one.
        card = build(context, listed, new CardRenderingContext());
        assertEquals(2, card.modules.length);
        CardModule list = card.modules[0];
        assertEquals("Theatres", text(list, 0));
        assertEquals("Cinema One \u00b7 1 Main St", text(list, 1));
        assertEquals("Cinema Two", text(list, 2));
        assertEquals(49, card.modules[1].type);
    }
}

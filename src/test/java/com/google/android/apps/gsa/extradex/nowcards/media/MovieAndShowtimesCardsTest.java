/*
 * Tests the modular cards built by MovieCardFactory and ShowtimesCardFactory. Every entry is
 * serialized and re-parsed before use, so the factories see only what survives the wire format.
 * The movie tests show how having a poster decides where the genres and score go, and when a
 * rating summary appears. The showtimes test covers the header, one row per movie in input order,
 * showtime colors, click actions and the more-movies link.
 */
package com.google.android.apps.gsa.extradex.nowcards.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.android.apps.gsa.extradex.nowcards.module.CardState;
import com.google.android.apps.gsa.sidekick.shared.helper.ImageUriHelper;
import com.google.android.apps.sidekick.modular.proto.CardModule;
import com.google.android.apps.sidekick.modular.proto.ModularCard;
import com.google.android.apps.sidekick.proto.cards.Photo;
import com.google.android.googlequicksearchbox.R;
import com.google.android.sidekick.shared.remoteapi.CardRenderingContext;
import com.google.protobuf.nano.MessageNano;
import com.google.protos.sidekick.cards.CardSection;
import com.google.protos.sidekick.entries.ActionTarget;
import com.google.protos.sidekick.entries.ContentRating;
import com.google.protos.sidekick.entries.Entry;
import com.google.protos.sidekick.entries.MovieEntry;
import com.google.protos.sidekick.entries.MovieInfo;
import com.google.protos.sidekick.entries.MovieShowtimes;
import com.google.protos.sidekick.entries.ScoreInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The movie and showtimes cards, built by their injected factories from entries that came as bytes. */
@RunWith(RobolectricTestRunner.class)
public class MovieAndShowtimesCardsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Injects a null-returning provider plus one that creates a new ImageUriHelper, then casts the
     * created card to CardState so buildModularCard can be called.
     */
    private static CardState movieCard(Entry entry) {
        MovieCardFactory factory = new MovieCardFactory();
        new MovieCardFactoryMembersInjector(() -> null, ImageUriHelper::new).injectMembers(factory);
        return (CardState) factory.createCard(entry, new CardRenderingContext());
    }

    private static CardState showtimesCard(Entry entry) {
        ShowtimesCardFactory factory = new ShowtimesCardFactory();
        // The showtimes factory's injector is obtained through its static create method and takes
        // a single provider, which returns null.
        ShowtimesCardFactory_MembersInjector.create(() -> null).injectMembers(factory);
        return (CardState) factory.createCard(entry, new CardRenderingContext());
    }

    /**
     * Round-trips through bytes so a test sees the entry as it arrives from the wire, not the
     * object it built.
     */
    private static Entry roundTrip(Entry entry) throws Exception {
        return Entry.parseFrom(MessageNano.toByteArray(entry));
    }

    private static String text(CardSection section, int item) {
        return section.items[item].textItem.text.text;
    }

    /**
     * Gives each movie two genres, one PG-13 rating and a duration; the tests expect the genres
     * joined as "Action, Comedy" and the rating and duration as the two items of one section.
     */
    private static MovieInfo movie(String title) {
        MovieInfo movie = new MovieInfo().setTitle(title);
        movie.genres = new String[]{"Action", "Comedy"};
        movie.contentRatings = new ContentRating[]{new ContentRating()};
        movie.contentRatings[0].label = "PG-13";
        movie.setDuration("2h 5m");
        return movie;
    }

    /**
     * A scored entry gets score 92 with text "92%", which the tests look for either in the
     * template or in the genres module.
     */
    private static Entry movieEntry(MovieInfo movie, boolean scored) throws Exception {
        Entry entry = new Entry();
        entry.movieEntry = new MovieEntry();
        entry.movieEntry.movie = movie;
        if (scored) {
            entry.scoreInfo = new ScoreInfo().setScore(92).setScoreText("92%");
        }
        return roundTrip(entry);
    }

    @Test
    public void posterMovieShowsGenresAndScoreInItsTemplateThenTrailerAndInfoRows() throws Exception {
        MovieInfo movie = movie("Heat");
        movie.poster = new Photo();
        movie.poster.url = "http://localhost/poster.png";
        // The url is assigned straight to the field rather than through a setter, so presence bit
        // 1 is set by hand too.
        movie.poster.presenceBits |= 1;
        movie.setTrailerUrl("http://localhost/trailer");
        movie.setInfoUrl("http://localhost/info");
        ModularCard card = movieCard(movieEntry(movie, true)).buildModularCard(context);

        assertTrue(card.showDividers);
        // Three modules: the poster template, then the trailer and info rows.
        assertEquals(3, card.modules.length);
        CardModule template = card.modules[0];
        assertEquals(52, template.type);
        assertEquals("Heat", template.template.title);
        assertEquals("http://localhost/poster.png", template.template.image.imageUrl);
        // With a poster the genres and the score go into the template, so no genres module follows.
        assertEquals("92%", template.template.secondaryText);
        assertTrue(template.template.scoreShown);
        assertEquals(2, template.template.sections.length);
        assertEquals("PG-13", text(template.template.sections[0], 0));
        assertEquals("2h 5m", text(template.template.sections[0], 1));
        assertEquals("Action, Comedy", text(template.template.sections[1], 0));

        CardModule trailer = card.modules[1];
        assertEquals(3, trailer.type);
        assertEquals(context.getString(R.string.qp_movie_watch_trailer), trailer.label.title);
        // The trailer row uses click type 74 with a play icon and opens the trailer url; the
        // showtimes card uses the same type for a trailer image.
        assertEquals(74, trailer.clickAction.type);
        assertEquals(R.drawable.ic_play, trailer.clickAction.gutterIcon.resourceIcon);
        assertEquals("http://localhost/trailer", trailer.clickAction.openUrlAction.url);
        CardModule info = card.modules[2];
        assertEquals(context.getString(R.string.qp_movie_info), info.label.title);
        assertEquals("http://localhost/info", info.clickAction.openUrlAction.url);
    }

    @Test
    public void movieWithoutPosterGetsGenresModuleWithStyledScoreOrRatingSummary() throws Exception {
        // Without a poster the first module is a plain type 54 template, and a second type 54
        // module holds the genres and the score.
        ModularCard scored = movieCard(movieEntry(movie("Heat"), true)).buildModularCard(context);
        assertEquals(2, scored.modules.length);
        assertEquals(54, scored.modules[0].type);
        // The plain template holds only the details; the genres come once, in their own module.
        assertEquals(1, scored.modules[0].template.sections.length);
        assertFalse(scored.modules[0].template.hasSecondaryText());
        CardModule genres = scored.modules[1];
        assertEquals(54, genres.type);
        assertEquals("Action, Comedy", text(genres.template.sections[0], 0));
        assertEquals("92%", text(genres.template.sections[1], 0));
        // The score sits in its own second section with text style 21.
        assertEquals(21, genres.template.sections[1].textStyle);

        MovieInfo unscored = movie("Ran");
        unscored.setRatingSummary("Rated 4/5");
        // With no genres there is no genres module, so the rating summary has nowhere to go and
        // only one module is built.
        unscored.genres = new String[0];
        ModularCard card = movieCard(movieEntry(unscored, false)).buildModularCard(context);
        // No genres: no genres module, so the rating summary is not shown either.
        assertEquals(1, card.modules.length);

        // movieEntry round-trips again, so this second card sees the changed genres on the same
        // MovieInfo.
        unscored.genres = new String[]{"Drama"};
        card = movieCard(movieEntry(unscored, false)).buildModularCard(context);
        // Without a score, the rating summary takes the second section of the genres module, where
        // the score went in the scored case.
        CardSection summary = card.modules[1].template.sections[1];
        assertEquals("Rated 4/5", text(summary, 0));
        assertFalse((summary.presenceBits & 32) != 0);
    }

    @Test
    public void showtimesCardListsMoviesInOrderWithFirstShowtimeGreenAndMoreMoviesLink() throws Exception {
        // The first movie has a details url, two showtimes, a trailer image and a trailer url; the
        // second has only a title and an empty ActionTarget.
        MovieInfo first = new MovieInfo().setTitle("Heat").setDetailsUrl("http://localhost/heat");
        first.showtimes = new String[]{"7:00", "9:30"};
        first.trailerImage = new Photo();
        first.trailerImage.url = "http://localhost/heat.png";
        first.trailerImage.presenceBits |= 1;
        first.setTrailerUrl("http://localhost/heat-trailer");
        MovieInfo second = new MovieInfo().setTitle("Ran");
        second.actionTarget = new ActionTarget();
        Entry entry = new Entry();
        entry.movieShowtimes = new MovieShowtimes().setSubtitle("Near you").setMoreMoviesUrl("http://localhost/more");
        entry.movieShowtimes.movies = new MovieInfo[]{first, second};
        ModularCard card = showtimesCard(roundTrip(entry)).buildModularCard(context);

        assertTrue(card.grouped);
        // Four modules: the header, one per movie in input order, then the more-movies link.
        assertEquals(4, card.modules.length);
        assertEquals(1, card.modules[0].type);
        assertEquals(context.getString(R.string.showtimes_today), card.modules[0].header.title);
        assertEquals("Near you", card.modules[0].header.subtitle);

        CardModule heat = card.modules[1];
        assertEquals(54, heat.type);
        assertTrue(heat.template.compact);
        assertEquals("Heat", text(heat.template.sections[0], 0));
        CardSection times = heat.template.sections[1];
        assertEquals("  ", times.separator);
        // Only the first showtime is green; later times have color 0.
        assertEquals(context.getResources().getColor(R.color.qp_status_green), times.items[0].textItem.color);
        assertEquals(0, times.items[1].textItem.color);
        // The movie opens its details page; its trailer image plays the trailer.
        assertEquals(138, heat.clickAction.type);
        assertEquals("http://localhost/heat", heat.clickAction.openUrlAction.url);
        // The trailer image has its own type 74 click and label, apart from the row's click.
        assertEquals(74, heat.template.image.clickAction.type);
        assertEquals(context.getString(R.string.qp_movie_watch_trailer), heat.template.image.actionLabel);

        CardModule ran = card.modules[2];
        assertEquals("Ran", text(ran.template.sections[0], 0));
        // Ran has no details url or trailer image, so its row falls back to click type 3 carrying
        // the action target and has no image.
        assertEquals(3, ran.clickAction.type);
        assertSame(null, ran.template.image);
        assertTrue(ran.clickAction.actionTarget != null);

        CardModule more = card.modules[3];
        assertEquals(3, more.type);
        assertEquals(context.getString(R.string.see_more_movies), more.label.title);
        assertEquals(71, more.clickAction.type);
        assertEquals("http://localhost/more", more.clickAction.openUrlAction.url);
        // The more-movies link opens its url and carries no action target.
        assertNull(more.clickAction.actionTarget);
    }
}

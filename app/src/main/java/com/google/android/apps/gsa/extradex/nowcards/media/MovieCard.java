/*
 * Turns a movie entry into a modular card whose modules are, in order, a templated
 * poster-and-title module, an optional watch-trailer link, an optional genres-and-score module and
 * an optional more-info link, shown with dividers. The template's section callback and the later
 * genres block split the same genre and score text between them by checking the value 52, so that
 * text lands either inside the template or in its own module. Genre text comes from formatGenres,
 * and score text prefers the entry's score over the movie's rating summary.
 */
package com.google.android.apps.gsa.extradex.nowcards.media;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.apps.gsa.extradex.nowcards.module.CardState;
import com.google.android.apps.gsa.extradex.nowcards.module.ScrollListener;
import com.google.android.apps.gsa.extradex.nowcards.modules.builders.CardBuilder;
import com.google.android.apps.gsa.extradex.nowcards.templates.builders.SectionsBuilder;
import com.google.android.apps.gsa.extradex.nowcards.templates.builders.SectionsCallback;
import com.google.android.apps.gsa.extradex.nowcards.templates.builders.TemplateBuilder;
import com.google.android.apps.gsa.sidekick.shared.cards.builder.CardSectionBuilder;
import com.google.android.apps.gsa.sidekick.shared.helper.ImageUriHelper;
import com.google.android.apps.gsa.sidekick.shared.ui.quickpanel.ClickActionBuilder;
import com.google.android.apps.sidekick.proto.module.ClientAction;
import com.google.android.apps.sidekick.modular.proto.CardModule;
import com.google.android.apps.sidekick.modular.proto.ModularCard;
import com.google.android.apps.sidekick.proto.module.ActionLabel;
import com.google.android.googlequicksearchbox.R;
import com.google.android.sidekick.shared.remoteapi.CardRenderingContext;
import com.google.protos.sidekick.cards.CardSection;
import com.google.protos.sidekick.entries.Entry;
import com.google.protos.sidekick.entries.MovieEntry;
import com.google.protos.sidekick.entries.MovieInfo;

import java.util.ArrayList;
import java.util.List;

public class MovieCard extends CardState {
    /**
     * Passed to the template builder to resolve the poster image; supplied by MovieCardFactory.
     */
    private final ImageUriHelper imageLoader;

    MovieCard(Entry entry, CardRenderingContext context, ImageUriHelper imageLoader, ScrollListener listener) {
        super(entry, context, listener);
        this.imageLoader = imageLoader;
    }

    @Override
    protected final ModularCard buildCardData(Context context) {
        CardModule secondary = null;
        Entry entry = super.entry;
        MovieEntry moviePostLayout = entry.movieEntry;
        List recs = new ArrayList();
        // Scores count only when scoreInfo is present and reports a score; this flag gates both
        // score branches below and is also handed to the template builder.
        boolean hasScores = this.entry.scoreInfo != null && this.entry.scoreInfo.hasScore();
        MovieInfo info = moviePostLayout.movie;
        TemplateBuilder builder = new TemplateBuilder(context, info.title, entry);
        builder.hasScores = hasScores;
        // The callback receives the format the builder chose and a builder it may modify; it
        // returns the detail sections, and for format 52 it also sets the template's secondary
        // text.
        CardModule movieTemplate = builder.setImage(info.poster, this.imageLoader).build(new SectionsCallback() {
            @Override
            public final CardSection[] buildSections(int format, TemplateBuilder builder2) {
                String img;
                SectionsBuilder sectionBuilder = new SectionsBuilder();
                // Rating label, duration and release date share one section, each added only when
                // non-empty; only the first content rating is looked at.
                CardSectionBuilder detailSection = sectionBuilder.addSection(5);
                if (info.contentRatings.length > 0 && !TextUtils.isEmpty(info.contentRatings[0].label)) {
                    detailSection.addTextWithLink(info.contentRatings[0].label, null, 0);
                }
                if (!TextUtils.isEmpty(info.duration)) {
                    detailSection.addTextWithLink(info.duration, null, 0);
                }
                if (!TextUtils.isEmpty(info.releaseDate)) {
                    detailSection.addTextWithLink(info.releaseDate, null, 0);
                }
                // Genres and score go into the template only for format 52; otherwise the block
                // after the trailer adds them as a separate module.
                if (format == 52) {
                    String formattedGenres = MovieCard.this.formatGenres(info);
                    if (!TextUtils.isEmpty(formattedGenres)) {
                        sectionBuilder.addTextSection(5, formattedGenres);
                    }
                    // Score text wins when hasScores is true and scoreText is non-empty, otherwise
                    // a non-empty ratingSummary is used, otherwise no secondary text is set.
                    if (hasScores && !TextUtils.isEmpty(entry.scoreInfo.scoreText)) {
                        img = entry.scoreInfo.scoreText;
                    } else if (!TextUtils.isEmpty(entry.movieEntry.movie.ratingSummary)) {
                        img = entry.movieEntry.movie.ratingSummary;
                    } else {
                        img = null;
                    }
                    if (!TextUtils.isEmpty(img)) {
                        builder2.secondaryText = img;
                    }
                }
                return sectionBuilder.build();
            }
        });
        recs.add(movieTemplate);
        CardModule trailer;
        // Without a trailer URL no trailer module is built; otherwise its label and click action
        // use the same watch-trailer string, and the action opens trailerUrl with a play icon.
        if (!info.hasTrailerUrl()) {
            trailer = null;
        } else {
            ActionLabel trailerText = new ActionLabel();
            trailerText.setTitle(context.getString(R.string.qp_movie_watch_trailer));
            trailer = new CardModule();
            trailer.setType(3);
            trailer.entry = entry;
            trailer.label = trailerText;
            ClickActionBuilder trailerAction = new ClickActionBuilder(74);
            trailerAction.label = context.getString(R.string.qp_movie_watch_trailer);
            trailer.clickAction = trailerAction.setIcon(R.drawable.ic_play, 0).buildForUrl(info.trailerUrl, null);
        }
        addIfNotNull(recs, (Object) trailer);
        // Mirrors the format check in the callback so genre and score text appear once; for
        // example, genres Drama and Comedy become the text "Drama, Comedy", followed by a second
        // section with the score or, failing that, the rating summary.
        if (movieTemplate.type != 52) {
            String genreString = formatGenres(info);
            CardModule genres;
            // With no genres no module is built here, even when a score exists, so the score is
            // then not shown on this path.
            if (TextUtils.isEmpty(genreString)) {
                genres = null;
            } else {
                CardBuilder cardBuilder = new CardBuilder(context, 54, entry);
                cardBuilder.addSection(5).addTextWithLink(genreString, null, 0);
                if (hasScores && !TextUtils.isEmpty(entry.scoreInfo.scoreText)) {
                    cardBuilder.addSection(5).setTextStyle(21, 0, 0).addTextWithLink(entry.scoreInfo.scoreText, null, 0);
                } else if (!TextUtils.isEmpty(info.ratingSummary)) {
                    cardBuilder.addSection(5).addTextWithLink(info.ratingSummary, null, 0);
                }
                genres = cardBuilder.build();
            }
            addIfNotNull(recs, (Object) genres);
        }
        // The more-info link is added only when infoUrl is set, and it is the last module added.
        if (info.hasInfoUrl()) {
            ActionLabel text = new ActionLabel();
            text.setTitle(context.getString(R.string.qp_movie_info));
            ClientAction action = new ClickActionBuilder(3).setIcon(R.drawable.ic_arrow_forward, 0).buildForUrl(info.infoUrl, null);
            secondary = new CardModule();
            secondary.setType(3);
            secondary.label = text;
            secondary.clickAction = action;
            secondary.entry = entry;
        }
        addIfNotNull(recs, (Object) secondary);
        ModularCard data = new ModularCard();
        data.modules = (CardModule[]) recs.toArray(new CardModule[recs.size()]);
        data.setShowDividers(true);
        return data;
    }

    /**
     * Returns null rather than an empty string when there are no genres; callers treat both as no
     * genres through TextUtils.isEmpty.
     */
    final String formatGenres(MovieInfo info) {
        return info.genres.length > 0 ? TextUtils.join(", ", info.genres) : null;
    }
}

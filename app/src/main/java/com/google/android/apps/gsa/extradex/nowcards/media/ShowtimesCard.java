/*
 * Builds a grouped modular card of movie showtimes from an entry's showtimes data, titled with the
 * showtimes_today string. buildCardData adds modules in a fixed order. First comes a title module
 * carrying the entry's subtitle. Next comes one compact sub-card per movie, built with
 * CardBuilder. Last comes an optional "see more movies" module. addShowtimes fills one section of
 * each sub-card with that movie's showtime strings. The entry given to the constructor is read
 * back through the inherited entry field.
 */
package com.google.android.apps.gsa.extradex.nowcards.media;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.apps.gsa.extradex.nowcards.module.CardState;
import com.google.android.apps.gsa.extradex.nowcards.module.ScrollListener;
import com.google.android.apps.gsa.extradex.nowcards.modules.builders.CardBuilder;
import com.google.android.apps.gsa.extradex.nowcards.modules.builders.TitleModuleBuilder;
import com.google.android.apps.gsa.sidekick.shared.cards.builder.CardSectionBuilder;
import com.google.android.apps.gsa.sidekick.shared.ui.quickpanel.ClickActionBuilder;
import com.google.android.apps.sidekick.proto.module.ClientAction;
import com.google.android.apps.sidekick.render.proto.ImageBlock;
import com.google.android.apps.sidekick.modular.proto.ModularCard;
import com.google.android.apps.sidekick.modular.proto.CardModule;
import com.google.android.apps.sidekick.proto.module.ActionLabel;
import com.google.android.googlequicksearchbox.R;
import com.google.android.sidekick.shared.remoteapi.CardRenderingContext;
import com.google.protos.sidekick.entries.Entry;
import com.google.protos.sidekick.entries.MovieInfo;

import java.util.ArrayList;

public class ShowtimesCard extends CardState {
    /**
     * Package-private; ShowtimesCardFactory creates instances and passes them its own scroll
     * listener.
     */
    ShowtimesCard(Entry entry, CardRenderingContext cardRenderingContext, ScrollListener scrollListener) {
        super(entry, cardRenderingContext, scrollListener);
    }

    /** Adds the showtimes to the section; the first one is shown in green. */
    private final void addShowtimes(Context context, CardSectionBuilder cardSectionBuilder, String[] strArr) {
        // Set before any text is added, so every showtime appended below goes into a section that
        // already has this separator.
        cardSectionBuilder.separator = "  ";
        // i only tells the first string apart from later ones: index 0 gets the green colour and
        // each later string passes 0, so {"7:00", "9:30"} yields a green 7:00 then a plain 9:30,
        // while an empty array adds nothing.
        int i = 0;
        for (String str : strArr) {
            int i2 = i + 1;
            if (i == 0) {
                cardSectionBuilder.addTextWithLink(str, null, context.getResources().getColor(R.color.qp_status_green));
                i = i2;
            } else {
                cardSectionBuilder.addTextWithLink(str, null, 0);
                i = i2;
            }
        }
    }

    @Override
    protected final ModularCard buildCardData(Context context) {
        Entry entry = this.entry;
        ModularCard card = new ModularCard();
        card.setGrouped(true);
        ArrayList arrayList = new ArrayList();
        // The title module is added before the loop, so the card has at least one module even when
        // movies is empty.
        TitleModuleBuilder titleBuilder = new TitleModuleBuilder(context, context.getString(R.string.showtimes_today));
        titleBuilder.subtitle = entry.movieShowtimes.subtitle;
        arrayList.add(titleBuilder.build());
        for (MovieInfo movie : entry.movieShowtimes.movies) {
            // Each movie becomes its own compact sub-card of kind 54, with sections added in
            // display order: title (kind 2), image and details (kind 5), showtimes (kind 5), then
            // optional extra info (kind 7).
            CardBuilder cardBuilder = new CardBuilder(context, 54, entry);
            cardBuilder.compact = true;
            cardBuilder.addSection(2).addTextWithLink(movie.title, null, 0);
            CardSectionBuilder section = cardBuilder.addSection(5);
            // Only the first image is used, and setSizeMode(137) is called on the entry's own
            // image object, so the entry's data is changed as well.
            if (movie.images != null && movie.images.length > 0) {
                movie.images[0].setSizeMode(137);
                section.addItem(movie.images[0]);
            }
            // Null or empty detail strings are skipped, so a movie with neither detail keeps a
            // section holding only its image, or nothing at all.
            String str = movie.primaryDetail;
            if (!TextUtils.isEmpty(str)) {
                section.addTextWithLink(str, null, 0);
            }
            String str2 = movie.secondaryDetail;
            if (!TextUtils.isEmpty(str2)) {
                section.addTextWithLink(str2, null, 0);
            }
            addShowtimes(context, cardBuilder.addSection(5), movie.showtimes);
            // Extra info is added only when bit 128 of the movie's presenceBits is set.
            if ((movie.presenceBits & 128) != 0) {
                cardBuilder.addSection(7).addTextWithLink(movie.extraInfo, null, 0);
            }
            // Width and height are copied only when the trailer image has them. The watch-trailer
            // action and label are attached only when a trailer URL exists, so a trailer image
            // without a URL is shown with no action.
            if (movie.trailerImage != null) {
                ImageBlock imageBlock = new ImageBlock();
                imageBlock.setImageUrl(movie.trailerImage.url);
                if (movie.trailerImage.hasWidth()) {
                    imageBlock.setWidth(movie.trailerImage.width);
                }
                if (movie.trailerImage.hasHeight()) {
                    imageBlock.setHeight(movie.trailerImage.height);
                }
                if (movie.hasTrailerUrl()) {
                    imageBlock.clickAction = new ClickActionBuilder(74).buildForUrl(movie.trailerUrl, 1);
                    imageBlock.setActionLabel(context.getString(R.string.qp_movie_watch_trailer));
                }
                cardBuilder.image = imageBlock;
            }
            // An action target takes precedence over detailsUrl; when a movie has neither, its
            // sub-card gets no click action.
            if (movie.actionTarget != null) {
                cardBuilder.clickAction = new ClickActionBuilder(3).setIcon(R.drawable.ic_arrow_forward, 0).buildForTarget(movie.actionTarget);
            } else if (movie.hasDetailsUrl()) {
                cardBuilder.clickAction = new ClickActionBuilder(138).buildForUrl(movie.detailsUrl, 1);
            }
            arrayList.add(cardBuilder.build());
        }
        // The more-movies module appears when the entry has an action target or bit 1 of the
        // showtimes presenceBits is set. If both hold, the target wins over moreMoviesUrl.
        if (entry.actionTarget != null || (entry.movieShowtimes.presenceBits & 1) != 0) {
            ClientAction moreAction = entry.actionTarget == null ? new ClickActionBuilder(71).setIcon(R.drawable.ic_arrow_forward, 0).buildForUrl(entry.movieShowtimes.moreMoviesUrl, 1) : new ClickActionBuilder(71).setIcon(R.drawable.ic_arrow_forward, 0).buildForTarget(entry.actionTarget);
            ActionLabel textBlock = new ActionLabel();
            textBlock.setTitle(context.getString(R.string.see_more_movies));
            CardModule module = new CardModule();
            module.setType(3);
            module.entry = entry;
            module.label = textBlock;
            module.clickAction = moreAction;
            arrayList.add(module);
        }
        // The array is sized to the list, so module order matches the order they were added above.
        card.modules = (CardModule[]) arrayList.toArray(new CardModule[arrayList.size()]);
        return card;
    }
}

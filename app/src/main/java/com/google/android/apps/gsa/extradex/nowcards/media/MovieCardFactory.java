/*
 * Creates a MovieCard for each entry it is asked to render, handing it this factory's image helper
 * and the scroll listener inherited from BaseCardFactory.
 */
package com.google.android.apps.gsa.extradex.nowcards.media;

import com.google.android.apps.gsa.extradex.nowcards.base.BaseCardFactory;
import com.google.android.apps.gsa.sidekick.shared.helper.ImageUriHelper;
import com.google.android.apps.gsa.sidekick.shared.ui.quickpanel.QpCardController;
import com.google.android.sidekick.shared.remoteapi.CardRenderingContext;
import com.google.protos.sidekick.entries.Entry;

public class MovieCardFactory extends BaseCardFactory {
    /**
     * Not set here; whatever it holds when createCard runs is passed to the new card.
     */
    ImageUriHelper imageLoader;

    @Override
    public final QpCardController createCard(Entry entry, CardRenderingContext renderingContext) {
        return new MovieCard(entry, renderingContext, this.imageLoader, this.scrollListener);
    }
}

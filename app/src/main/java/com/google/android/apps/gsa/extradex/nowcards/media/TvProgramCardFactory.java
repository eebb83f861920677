/*
 * Creates a TvProgramCard for each entry, passing along this factory's image helper and the scroll
 * listener inherited from BaseCardFactory.
 */
package com.google.android.apps.gsa.extradex.nowcards.media;

import com.google.android.apps.gsa.extradex.nowcards.base.BaseCardFactory;
import com.google.android.apps.gsa.sidekick.shared.helper.ImageUriHelper;
import com.google.android.apps.gsa.sidekick.shared.ui.quickpanel.QpCardController;
import com.google.android.sidekick.shared.remoteapi.CardRenderingContext;
import com.google.protos.sidekick.entries.Entry;

public class TvProgramCardFactory extends BaseCardFactory {
    /**
     * Read at each createCard call and passed unchanged to the new card.
     */
    ImageUriHelper imageLoader;

    @Override
    public final QpCardController createCard(Entry entry, CardRenderingContext renderingContext) {
        return new TvProgramCard(entry, renderingContext, this.imageLoader, this.scrollListener);
    }
}

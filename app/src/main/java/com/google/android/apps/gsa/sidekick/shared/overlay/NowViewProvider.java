/*
 * Returns the cards view for id 7 and its cards list for id 10 through the DumpableComponent
 * lookup, and null for any other id. The validity check returns true unconditionally.
 */
package com.google.android.apps.gsa.sidekick.shared.overlay;

import android.view.View;

import com.google.android.apps.gsa.devtools.DumpableComponent;

class NowViewProvider extends DumpableComponent {
    final NowClientCardsView cardsView;

    NowViewProvider(NowClientCardsView nowClientCardsView) {
        super();
        cardsView = nowClientCardsView;
    }

    @Override
    public final boolean isValid() {
        return true;
    }

    @Override
    public final View getViewAt(int id) {
        if (id == 7) {
            return cardsView;
        }
        if (id == 10) {
            Object obj = cardsView.cardsList;
            View view = (View) obj;
            return view;
        }
        return null;
    }
}

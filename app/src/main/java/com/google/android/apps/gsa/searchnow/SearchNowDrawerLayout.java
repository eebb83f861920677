/*
 * Lays out the search plate and the Now cards inside a drawer that fills the whole window. After
 * inflation it finds the cards view and the search container, and it links the cards to their
 * scrolling parent when that parent is a CoScrollContainer. Each time new window insets arrive,
 * they go to the cards view, and their top value becomes the search plate's top padding.
 */
package com.google.android.apps.gsa.searchnow;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import com.google.android.apps.gsa.shared.ui.CoScrollContainer;

import com.google.android.apps.gsa.sidekick.shared.overlay.NowClientCardsView;
import com.google.android.apps.gsa.sidekick.shared.ui.InsetAwareDrawerLayout;
import com.google.android.googlequicksearchbox.R;

public class SearchNowDrawerLayout extends InsetAwareDrawerLayout {
    private NowClientCardsView cardsView;
    private View searchPlate;

    public SearchNowDrawerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SearchNowDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchNowDrawerLayout(Context context) {
        super(context);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        this.cardsView = (NowClientCardsView)this.findViewById(R.id.now_client_cards_view);
        // The cards scroll in the container they are inflated into; the overlay scrolls it before
        // the window is attached.
        if (this.cardsView.getParent() instanceof CoScrollContainer) {
            // If the parent is any other view, cardsScrollView keeps whatever value it already
            // had.
            this.cardsView.cardsScrollView = (CoScrollContainer) this.cardsView.getParent();
        }
        this.searchPlate = this.findViewById(R.id.search_container);
    }

    @Override
    public final void setInsets(Rect insets) {
        // Both views were found in onFinishInflate, so this must not run before inflation
        // finishes.
        super.setInsets(insets);
        this.cardsView.setInsets(insets);
        // Only the top padding changes: with insets.top of 63, the plate's top padding becomes 63
        // and its left, right and bottom padding stay as they were.
        this.searchPlate.setPadding(this.searchPlate.getPaddingLeft(), insets.top, this.searchPlate.getPaddingRight(), this.searchPlate.getPaddingBottom());
    }

    @Override
    public boolean fitSystemWindows(Rect insets) {
        super.fitSystemWindows(insets);
        // Returning true marks the insets as consumed, so they are not passed on to other views.
        return true;
    }

    @Override
    protected final boolean isFullBleed() {
        return true;
    }
}

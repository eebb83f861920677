package com.google.android.apps.gsa.search.shared.overlay;

/**
 * SearchOverlayParams as a host that shows cards under its overlay sets them up: which views hold
 * the cards and the search, and how the overlay behaves when dismissed or hidden.
 */
public class SearchOverlayConfig extends SearchOverlayParams {
    public boolean showCards;
    public boolean focusable;
    public boolean animated;
    public boolean hideOnDismiss;
    public int cardsViewId;
    public int searchContainerId;
    public boolean detachOnHide;
    public boolean preserveState;
}

/*
 * Builds the three collaborators SearchNowOverlay depends on. createSearchOverlay runs once in the
 * overlay's constructor. createSidekickController runs each time the overlay's sidekick provider
 * is read. createNowOverlay runs when the cards overlay is built, either in onPostCreate or after
 * the search service delivers result 35.
 */
package com.google.android.apps.gsa.searchnow;

import android.view.View;

import com.google.android.apps.gsa.search.core.NowOptInSettings;
import com.google.android.apps.gsa.search.shared.api.ExternalSearchApi;
import com.google.android.apps.gsa.search.shared.multiuser.WorkDataConnection;
import com.google.android.apps.gsa.search.shared.overlay.OverlayDismissListener;
import com.google.android.apps.gsa.search.shared.overlay.SearchOverlay;
import com.google.android.apps.gsa.shared.ui.drawer.AccountNavigationDrawerLayout;
import com.google.android.apps.gsa.shared.util.UserPreferences2;
import com.google.android.apps.gsa.sidekick.main.SidekickController;
import com.google.android.apps.gsa.sidekick.shared.overlay.NowClientCardsView;
import com.google.android.apps.gsa.sidekick.shared.overlay.NowOverlay;

public interface SearchNowOverlayFactory {

    NowOverlay createNowOverlay(AccountNavigationDrawerLayout drawerLayout, UserPreferences2 prefs, NowClientCardsView cardsView, ExternalSearchApi externalSearch, SearchOverlay searchController);

    SidekickController createSidekickController(NowOptInSettings settings);

    SearchNowSearchOverlay createSearchOverlay(View rootView, OverlayDismissListener dismissListener, WorkDataConnection workDataConnection);
}

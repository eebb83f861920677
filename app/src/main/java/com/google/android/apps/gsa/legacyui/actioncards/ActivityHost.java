package com.google.android.apps.gsa.legacyui.actioncards;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.google.android.apps.gsa.legacyui.VelvetMainContentView;
import com.google.android.apps.gsa.shared.ui.CoScrollContainer;
import com.google.android.apps.gsa.shared.ui.drawer.AccountNavigationDrawerLayout;
import com.google.android.apps.gsa.shared.ui.header.HeaderView;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;
import com.google.android.apps.gsa.shared.util.intent.IntentDispatcher;
import com.google.android.apps.gsa.shared.util.layout.SizeListener;

/**
 * The legacy search activity as its presenters see it: the views it owns (content views, search
 * plate, corpus bar, logo header, drawer, scroll container), how they are shown and moved, and
 * the web and native result views it hosts.
 */
public interface ActivityHost extends Dumpable {
    Activity getActivity();

    VelvetMainContentView getFrontContent();

    VelvetMainContentView getBackContent();

    /** The main content: the back content view, which holds the results or summons presenter. */
    VelvetMainContentView getMainContent();

    VelvetMainContentView getMainContentView();

    SearchPlateHost getSearchPlate();

    CorpusBarHost getCorpusBar();

    AccountNavigationDrawerLayout getDrawerLayout();

    CoScrollContainer getScrollContainer();

    HeaderView getLogoHeader();

    IntentDispatcher getIntentLauncher();

    /** The starter of the activity's intents, which hands their results back to it. */
    com.google.android.apps.gsa.shared.util.intent.IntentStarter getIntentStarter();

    void setSearchPlateMode(int mode, boolean hideNavBarIfFullScreen, boolean forceLayout);

    void setCorpusBarMode(int mode, boolean hideNavBarIfFullScreen);

    void showSearchPlate();

    void hideSearchPlate();

    void showCorpusBar();

    void hideCorpusBar();

    void attachWebView(View webView);

    void detachWebView();

    View getWebView();

    void attachNativeView(View nativeView);

    void detachNativeView();

    void attachView(View view);

    void detachView();

    void addScrollListener(SizeListener listener);

    void removeScrollListener(SizeListener listener);

    void fixedUiScrollTo(int scrollPx, int totalPxInset);

    void setTaskDescriptionLabel(String title);

    void markForRecreate();

    Bundle getLogoPositionState();

    void lockOrientation();

    void restoreOrientation();

    void clearIntent();

    void deliverPendingActivityResult();

    void assertNotInLayout();

    // Members that the activity has as an Activity.
    Window getWindow();

    LayoutInflater getLayoutInflater();

    boolean isChangingConfigurations();

    void closeOptionsMenu();

    void finish();

    // What the presenter asks of the screen as the search state changes.

    /** Shows the searchbox's suggestions in this mode (0: none); reset when the mode starts afresh. */
    void applySuggestMode(int suggestMode, boolean reset, boolean animate);

    /** The search plate's state before the search activity is started (its "header-animation"). */
    Bundle getHeaderAnimation();

    /** Called on every change of the search state that the screen follows. */
    void onStateUpdate();

    /** The UI entry point of the committed query. */
    void setEntryPoint(int entryPoint);

    /** The results went back to their start: scroll to the top and show the plate. */
    void applyPendingReset();

    /** Brings the search plate (and the corpus bar, where shown) back into view. */
    void applyPendingReveal();

    /** The layout of the screen: 0 without results, 3 while it waits, 4 with results shown. */
    void setUiState(int uiState, boolean sizeChanged);

    void applyPendingResultsUpdate();

    /** Collapses the logo header above the results. */
    void applyPendingCollapse();

    /** A new intent is about to be handled. */
    void prepareForIntent();

    /** The view at the top of the scrolled content, or null where the content has none. */
    View getHeaderView();

    /** Where the logo header registers its logo as a component of the search plate. */
    com.google.android.apps.gsa.legacyui.VelvetSearchPlate getLogoManager();

    /** The presenters are attached to the service: what waited for them can go on. */
    void onPresentersReady();

    void addOnboardingView(View view);

    android.view.ViewGroup getContainerView();

    com.google.android.apps.gsa.legacyui.VelvetTopLevelContainer getMainLayout();
}

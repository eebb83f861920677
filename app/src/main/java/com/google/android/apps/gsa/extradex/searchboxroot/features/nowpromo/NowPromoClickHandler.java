/*
 * Handles clicks on type 98 suggestions. It logs event 105 with the click timestamp, then starts
 * an intent built by SidekickIntentBuilder with argument 5 and destination 4. The intent is
 * started through the Transitions taken from the root components. setDependencies must run before
 * any click, because transitions stays null until then.
 */
package com.google.android.apps.gsa.extradex.searchboxroot.features.nowpromo;

import android.content.Intent;

import com.google.android.apps.gsa.searchbox.root.RootComponents;
import com.google.android.apps.gsa.searchbox.root.Transitions;
import com.google.android.apps.gsa.searchbox.root.suggestions.SuggestionClickHandler;
import com.google.android.apps.gsa.shared.searchbox.SearchboxLogger;
import com.google.android.apps.gsa.shared.searchbox.Suggestion;
import com.google.android.apps.gsa.shared.searchbox.components.DependentComponent;
import com.google.android.apps.gsa.sidekick.shared.util.SidekickIntentBuilder;
import com.google.common.e.a.ce;

public class NowPromoClickHandler extends SuggestionClickHandler implements DependentComponent {
    private Transitions transitions;

    public NowPromoClickHandler() {
        super();
    }

    @Override
    public void setDependencies(Object components) {
        // The argument must be a RootComponents; only its Transitions is kept.
        this.transitions = ((RootComponents) components).getTransitions();
    }

    @Override
    public int getSuggestionType() {
        // Selects which suggestion type this handler receives clicks for.
        return 98;
    }

    @Override
    public final void onSuggestionClick(Suggestion suggestion, String query, long timestamp, ce queryState) {
        // The event is logged before the intent is built and started, so it is recorded even if
        // starting the intent fails.
        SearchboxLogger.logEvent(timestamp, 105, queryState);
        SidekickIntentBuilder intentBuilder = new SidekickIntentBuilder(5);
        intentBuilder.destination = 4;
        Intent intent = intentBuilder.build();
        this.transitions.startIntent(intent);
    }
}

/*
 * Registers the now-promo feature with Elections: a suggest source built from the context, opt-in
 * settings and session state, a click handler, and an opt-in log writer. setElections casts its
 * argument and delegates to register. Each register call creates new instances of all three
 * components.
 */
package com.google.android.apps.gsa.extradex.searchboxroot.features.nowpromo;

import android.content.Context;

import com.google.android.apps.gsa.extradex.searchboxroot.SearchSessionState;
import com.google.android.apps.gsa.search.core.NowOptInSettings;
import com.google.android.apps.gsa.searchbox.root.Elections;
import com.google.android.apps.gsa.searchbox.shared.component.Elector;

public class NowPromoElector implements Elector {
    private final Context context;
    private final NowOptInSettings nowOptInSettings;
    private final SearchSessionState sessionState;

    @Override
    public void setElections(Object elections) {
        // The argument must be an Elections, or the cast throws.
        this.register(((Elections) elections));
    }

    public NowPromoElector(Context context, NowOptInSettings nowOptInSettings, SearchSessionState sessionState) {
        super();
        this.context = context;
        this.nowOptInSettings = nowOptInSettings;
        this.sessionState = sessionState;
    }

    public final void register(Elections elections) {
        elections.addSuggestSource(new NowPromoSuggestSource(this.context, this.nowOptInSettings,
                                       this.sessionState))
            .addSuggestionClickHandler(new NowPromoClickHandler())
            .addLogWriter(new NowOptInLogWriter(this.nowOptInSettings));
    }
}

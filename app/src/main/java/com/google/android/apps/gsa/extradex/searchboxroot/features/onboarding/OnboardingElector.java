/*
 * Wires the onboarding feature into Elections. register creates one OnboardingStateTracker and
 * shares it between the suggest source and the response parser, and also registers it as a log
 * writer. The parser and the tracker's stats output therefore work on the same session state. The
 * parser also receives the suggest source so it can hand it pending suggestions, and a log writer
 * and a twiddler complete the set.
 */
package com.google.android.apps.gsa.extradex.searchboxroot.features.onboarding;

import com.google.android.apps.gsa.search.core.config.AccountConfig;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.searchbox.shared.component.Elector;

public class OnboardingElector implements Elector {
    private final AccountConfig accountConfig;
    private final GsaConfigFlags configFlags;

    @Override
    public void setElections(Object elections) {
        this.register(((com.google.android.apps.gsa.searchbox.root.Elections) elections));
    }

    public OnboardingElector(AccountConfig accountConfig, GsaConfigFlags configFlags) {
        super();
        this.accountConfig = accountConfig;
        this.configFlags = configFlags;
    }

    public final void register(com.google.android.apps.gsa.searchbox.root.Elections elections) {
        // A single tracker per register call, shared by the parser and the source and reused as a
        // log writer.
        OnboardingStateTracker stateTracker = new OnboardingStateTracker();
        OnboardingSuggestSource suggestSource = new OnboardingSuggestSource(this.accountConfig,
                                                                            this.configFlags, stateTracker);
        elections.addSuggestSource(suggestSource)
            .addCompleteServerResponseParameterParser(new OnboardingResponseParser(suggestSource, stateTracker))
            .addLogWriter(new OnboardingLogWriter(this.accountConfig))
            .addLogWriter(stateTracker)
            .addSuggestionsTwiddler(new OnboardingTwiddler());
    }
}

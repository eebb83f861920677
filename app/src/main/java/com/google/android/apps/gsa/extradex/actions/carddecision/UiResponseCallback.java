package com.google.android.apps.gsa.extradex.actions.carddecision;

import android.content.res.Resources;

import com.google.android.apps.gsa.search.shared.actions.modular.arguments.ArgumentFactory;
import com.google.android.apps.gsa.search.shared.actions.modular.arguments.ArgumentValue;
import com.google.android.apps.gsa.search.shared.actions.util.CardDecision;
import com.google.android.apps.gsa.search.shared.actions.util.CardDecisionBuilder;
import com.google.android.apps.gsa.search.shared.actions.util.MatchingProviderInfo;
import com.google.android.apps.gsa.search.shared.actions.util.TtsRequest;
import com.google.protos.actions.data.ActionEntry;
import com.google.protos.actions.nano.StateChange;
import com.google.protos.assistant.actions.CardRendering;
import com.google.protos.assistant.actions.Candidate;

/**
 * Turns the prompt candidate chosen for a modular action into its card decision: the candidate's
 * prompt, resolved against the action's arguments, is spoken when voice is allowed, and the
 * candidate's mode says whether the conversation ends or waits for a reply.
 */
final class UiResponseCallback {
    private final ArgumentFactory argumentFactory;
    final Resources mResources;
    /** Whether voice output is allowed. */
    final boolean canSpeak;
    /** The most attempts that pick a rephrased candidate (config flag 579). */
    final int policy;
    /** Whether the fallback candidate's prompt is played: only when results are spoken. */
    final boolean fallbackPolicy;

    UiResponseCallback(ArgumentFactory argumentFactory, Resources resources, boolean allowVoice,
            boolean skipAccess, boolean speakResults, int maxAttempts) {
        this.argumentFactory = argumentFactory;
        this.mResources = resources;
        this.canSpeak = allowVoice;
        this.policy = maxAttempts;
        this.fallbackPolicy = speakResults;
    }

    /** Whether provider is the entry that carries the action out under info. */
    static boolean matches(MatchingProviderInfo info, ActionEntry provider) {
        return provider != null && provider.equals(info.rs());
    }

    /** Whether one of the candidates speaks of the very argument that the change is about. */
    static boolean matchesStateChange(StateChange stateChange, Candidate[] candidates) {
        for (Candidate candidate : candidates) {
            if (candidate != null && candidate.vocalizedPrompt != null
                    && candidate.vocalizedPrompt.hasArgumentId()
                    && candidate.vocalizedPrompt.argumentId == stateChange.argumentId) {
                return true;
            }
        }
        return false;
    }

    /**
     * The candidate for this attempt: the first on the first attempt, a later one on each retry
     * (the last one once they run out), and the first again after maxAttempts attempts. Null when
     * there is none.
     */
    Candidate selectCandidate(Candidate[] candidates, AttemptState attemptState, int maxAttempts) {
        if (candidates == null || candidates.length == 0) {
            return null;
        }
        int attempt = (attemptState == null || attemptState.getTotalAttempts() >= maxAttempts)
                ? 0 : attemptState.getTotalAttempts();
        return candidates[Math.min(attempt, candidates.length - 1)];
    }

    /**
     * The decision for the card. With countsDown the action runs by itself after countdownMs,
     * but only when the provider chosen is the one matched; otherwise it runs after the card's own
     * duration, if it has one. playTts says whether the prompt is played. The rendering of the
     * card does not change the decision.
     */
    Object respond(ExpirableCardBase card, boolean countsDown, int countdownMs, boolean playTts,
            boolean providerMatches, CardRendering rendering) {
        Candidate candidate = card.candidate;
        if (candidate == null) {
            return CardDecision.NO_PROMPT;
        }
        CardDecisionBuilder builder = new CardDecisionBuilder();
        if (this.canSpeak && candidate.vocalizedPrompt != null) {
            ArgumentValue value = this.argumentFactory.resolve(candidate.vocalizedPrompt, card.action, false);
            if (value.hasValue()) {
                builder.withTts(new TtsRequest(value.getString(), true), card.reason);
            }
        }
        builder.playTts = playTts;
        switch (candidate.mode) {
            case 1:
                builder.endConversation();
                break;
            case 2:
                builder.awaitReply();
                break;
        }
        if (countsDown && providerMatches) {
            builder.setCountDown(countdownMs);
            builder.autoExecute = true;
        } else if (card.getDurationMs() > 0) {
            builder.setCountDown(card.getDurationMs());
        }
        return builder.build();
    }
}

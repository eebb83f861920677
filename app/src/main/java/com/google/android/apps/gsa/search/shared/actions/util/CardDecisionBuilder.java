package com.google.android.apps.gsa.search.shared.actions.util;

/** Collects what an action card is to do and builds the {@link CardDecision}. */
public class CardDecisionBuilder {
    CharSequence prompt;
    TtsRequest ttsRequest;
    int promptType = -1;
    int displayType;
    long countdownMs = -1L;
    public boolean playTts;
    public boolean autoExecute;
    public boolean useLocalTtsOnly;
    boolean endConversation;
    boolean awaitReply;
    boolean requiresConfirmation;
    long pendingFlags;
    int[] requestedArgumentIds;

    public final CardDecisionBuilder withTts(TtsRequest request, int promptType) {
        this.ttsRequest = request;
        this.promptType = promptType;
        return this;
    }

    public final CardDecisionBuilder withDisplayPrompt(CharSequence prompt, int displayType) {
        this.prompt = prompt;
        this.displayType = displayType;
        return this;
    }

    /** Counts down for the given time before the action runs. */
    public final CardDecisionBuilder setCountDown(long countdownMs) {
        this.countdownMs = countdownMs;
        return this;
    }

    /** Ends the conversation after the card: no reply is awaited. */
    public final CardDecisionBuilder endConversation() {
        this.endConversation = true;
        this.awaitReply = false;
        return this;
    }

    /** Opens the microphone for the user's reply after the prompt. */
    public final CardDecisionBuilder awaitReply() {
        this.awaitReply = true;
        this.endConversation = false;
        return this;
    }

    public final CardDecision build() {
        return new CardDecision(this);
    }
}

package com.google.android.apps.gsa.search.shared.actions;

/**
 * A voice interaction that another app started: what it asked, and its result once the app
 * answered. When a prompt is required, the result's prompt (flag bit 1) is what is spoken.
 */
public class VoiceInteractionAction extends AbstractVoiceAction {
    /** The interaction the app asked for; result is null until the app answered. */
    public static final class Interaction {
        public final Result result;

        public Interaction(Result result) {
            this.result = result;
        }
    }

    /** The app's answer: flags (bit 1: it carries a prompt to speak) and the prompt. */
    public static final class Result {
        public final int flags;
        public final Prompt prompt;

        public Result(int flags, Prompt prompt) {
            this.flags = flags;
            this.prompt = prompt;
        }
    }

    public static final class Prompt {
        public final String text;

        public Prompt(String text) {
            this.text = text;
        }
    }

    public final Interaction interaction;
    private final boolean promptRequired;

    public VoiceInteractionAction(Interaction interaction, boolean promptRequired) {
        this.interaction = interaction;
        this.promptRequired = promptRequired;
    }

    public final boolean isPromptRequired() {
        return this.promptRequired;
    }

    /** The app's answer, or null while it has none. */
    public final Result getInteractionResult() {
        return this.interaction == null ? null : this.interaction.result;
    }
}

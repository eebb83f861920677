package com.google.android.apps.gsa.extradex.actions.carddecision;

import android.content.res.Resources;

/**
 * The texts chosen for one prompt: the title to show and the text to speak, both formatted with
 * the prompt's arguments. The last attempt expects no reply, so it ends the conversation.
 */
public final class PromptResult {
    private final int titleResId;
    private final int spokenResId;
    private final Resources resources;
    private final Object[] formatArgs;
    public final boolean expectsReply;

    PromptResult(int titleResId, int spokenResId, Resources resources, boolean isLastAttempt, Object[] formatArgs) {
        this.titleResId = titleResId;
        this.spokenResId = spokenResId;
        this.resources = resources;
        this.expectsReply = !isLastAttempt;
        this.formatArgs = formatArgs;
    }

    public final String getDisplayPrompt() {
        return format(titleResId);
    }

    /** Null when the entry has no spoken text (-1). */
    public final String getSpokenPrompt() {
        return format(spokenResId);
    }

    private String format(int resId) {
        if (resId == -1 || resId == 0) {
            return null;
        }
        return resources.getString(resId, formatArgs);
    }
}

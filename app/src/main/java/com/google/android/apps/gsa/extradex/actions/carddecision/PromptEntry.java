package com.google.android.apps.gsa.extradex.actions.carddecision;

/**
 * One text choice of a prompt set: the shown title, the spoken text, the text spoken when the user
 * is not looking (-1 for none), the attempt it is for, and the least number of listed items it
 * needs.
 */
final class PromptEntry {
    final int titleResId;
    final int resId;
    final int eyesFreeResId;
    final int attempt;
    final int minItems;

    PromptEntry(int titleResId, int resId, int eyesFreeResId, int attempt) {
        this(titleResId, resId, eyesFreeResId, attempt, 0);
    }

    PromptEntry(int titleResId, int resId, int eyesFreeResId, int attempt, int minItems) {
        this.titleResId = titleResId;
        this.resId = resId;
        this.eyesFreeResId = eyesFreeResId;
        this.attempt = attempt;
        this.minItems = minItems;
    }
}

package com.google.android.apps.gsa.extradex.actions.carddecision;

import android.content.res.Resources;

/**
 * A prompt an action card shows and speaks: the text sets for a first ask and for a time-out, the
 * arguments its texts are formatted with, and how many items it lists (which decides the entries
 * that fit).
 */
public interface Prompt {
    PromptSet getDefaultSets();

    PromptSet getTimeoutSets();

    Object[] getFormatArgs(Resources cardResources);

    int getItemCount();
}

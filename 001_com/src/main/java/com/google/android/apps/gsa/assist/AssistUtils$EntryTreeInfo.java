package com.google.android.apps.gsa.assist;

import com.google.proto.sidekick.model.EntryTree;

abstract class AssistUtils$EntryTreeInfo {

    @AssistUtils$AssistLayerMode
    abstract int getMode();

    abstract boolean isSpinner();

    abstract boolean isVoiceQueryCard();

    abstract EntryTree getEntryTree();

    /** The tree is the one already held, handed on again without a request. */
    abstract boolean isCached();

    /**
     * Presets spinner and voiceQueryCard to false, so callers can go straight to build(). A null
     * entryTree still fails there.
     */
    static AssistUtils$EntryTreeInfo$Builder create(EntryTree entryTree, @AssistUtils$AssistLayerMode int mode)
    {
        return new AutoValue_AssistUtils_EntryTreeInfo$Builder()
        		.setSpinner(false)
        		.setVoiceQueryCard(false)
        		.setCached(false)
        		.setEntryTree(entryTree)
        		.setMode(mode);
    }
}

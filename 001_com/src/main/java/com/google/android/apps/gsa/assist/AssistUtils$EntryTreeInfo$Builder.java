package com.google.android.apps.gsa.assist;

import com.google.proto.sidekick.model.EntryTree;

/**
 * Builder for EntryTreeInfo. build() throws IllegalStateException if any of the four properties
 * was never set.
 */
abstract class AssistUtils$EntryTreeInfo$Builder {

    abstract AssistUtils$EntryTreeInfo$Builder setSpinner(boolean spinner);

    abstract AssistUtils$EntryTreeInfo$Builder setVoiceQueryCard(boolean voiceQueryCard);

    abstract AssistUtils$EntryTreeInfo$Builder setEntryTree(EntryTree entryTree);

    abstract AssistUtils$EntryTreeInfo$Builder setMode(@AssistUtils$AssistLayerMode int mode);

    abstract AssistUtils$EntryTreeInfo$Builder setCached(boolean cached);

    abstract AssistUtils$EntryTreeInfo build();
}

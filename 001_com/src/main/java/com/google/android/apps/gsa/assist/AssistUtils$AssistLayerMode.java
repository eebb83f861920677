package com.google.android.apps.gsa.assist;

/**
 * Marks int values used as a layer mode, as in EntryTreeInfo.getMode and Builder.setMode.
 */
public @interface AssistUtils$AssistLayerMode {
}

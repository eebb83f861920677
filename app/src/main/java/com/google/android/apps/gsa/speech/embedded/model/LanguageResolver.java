package com.google.android.apps.gsa.speech.embedded.model;

import com.google.android.apps.gsa.speech.engine.types.EndpointerType;

/**
 * Picks the on-device model types for a requested endpointer type: the requested type first, then
 * the general voice search type as the fallback.
 */
public class LanguageResolver {
    /** The type whose model is looked up first, or null when there is none. */
    public EndpointerType getPrimaryType(EndpointerType requested) {
        return requested;
    }

    /** The type to fall back to; null when the requested type is already the fallback. */
    public EndpointerType getFallbackType(EndpointerType requested) {
        return (requested == null || requested.isFallback()) ? null : EndpointerType.ENDPOINTER_VOICESEARCH;
    }
}

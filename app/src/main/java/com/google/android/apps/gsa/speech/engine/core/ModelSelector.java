package com.google.android.apps.gsa.speech.engine.core;

import com.google.android.apps.gsa.speech.engine.types.EndpointerType;

import java.util.Locale;

/** Chooses the endpointer model that goes with a kind of endpointing. */
public class ModelSelector {
    /** The model that general voice search uses, and that a request without a kind gets. */
    public static final String DEFAULT_MODEL = "endpointer_voicesearch";

    /** The model's name: "endpointer_" and the kind's name, lower case. */
    public String select(EndpointerType type) {
        if (type == null || type == EndpointerType.ENDPOINTER_VOICESEARCH) {
            return DEFAULT_MODEL;
        }
        return "endpointer_" + type.name().toLowerCase(Locale.US);
    }
}

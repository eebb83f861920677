package com.google.android.apps.gsa.speech.engine.core;

/** The config that an engine resolved for a request: the language it serves and its resources. */
public class SessionConfig {
    /** The language of the resolved model, as a BCP-47 tag. */
    public final String language;
    /** The folder that holds the model's resources. */
    public final String resourcePath;

    public SessionConfig(String language, String resourcePath) {
        this.language = language;
        this.resourcePath = resourcePath;
    }
}

package com.google.android.apps.gsa.search.api;

/**
 * The entry point of a Kontiki plug-in, as the plug-in loader instantiates it: it builds the
 * plug-in's controller around the API that the search process hands it.
 */
public interface NativeHybridUiEntryPoint {
    NativeHybridUiController createController(NativeHybridUiApi api);
}

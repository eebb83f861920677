package com.google.android.apps.gsa.shared.searchbox.api;

/**
 * The API the app offers searchbox plug-ins (a proxy made over the plug-in's feature). The code
 * calls none of its members yet, so it has none.
 */
public interface SearchboxApi {}

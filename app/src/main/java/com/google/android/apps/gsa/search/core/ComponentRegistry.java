package com.google.android.apps.gsa.search.core;

/**
 * The typed-query features that the search service hands to the actions module.
 */
public class ComponentRegistry implements TypedFeatures {
}

package com.google.android.apps.gsa.search.core;

/**
 * The typed-query features as the action state hands them to the actions module.
 */
public class SearchFeatures implements TypedFeatures {
}

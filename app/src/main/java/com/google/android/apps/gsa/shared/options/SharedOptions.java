package com.google.android.apps.gsa.shared.options;

/** Options that screens share with the search plate; the plate presenter takes them as given. */
public interface SharedOptions {
}

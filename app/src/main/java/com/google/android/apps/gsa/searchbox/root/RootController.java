package com.google.android.apps.gsa.searchbox.root;

/** Told by the searchbox's transitions when a query change moves the search to another category. */
public interface RootController {
    void onCategoryChanged();
}

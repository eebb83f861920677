package com.google.android.apps.gsa.extradex.projectedmode;

/**
 * Hears a ProjectedSearchOverlay's plate end the search or navigate forward.
 */
public interface ProjectedSearchListener {
    void finish(boolean create);

    void onNavigateForward();
}

package com.google.android.apps.gsa.extradex.projectedmode;

/**
 * Hears the ProjectedSearchPlate end the search (create tells whether a tap or key ended it) and
 * navigate forward on D-pad right.
 */
interface SearchPlateListener {
    void finish(boolean create);

    void onNavigateForward();
}

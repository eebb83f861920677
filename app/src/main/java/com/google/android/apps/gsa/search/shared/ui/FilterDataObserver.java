/*
 * Watches adapter data for its owning LocationOracle. On each change it reports whether the filter
 * box has text and announces the no-results message to accessibility services once per appearance.
 */
package com.google.android.apps.gsa.search.shared.ui;

import android.database.DataSetObserver;
import android.text.TextUtils;

class FilterDataObserver extends DataSetObserver {
    private boolean canAnnounce = true;
    final LocationOracle owner;

    FilterDataObserver(LocationOracle owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged() {
        // Only non-empty filter text counts as an active filter; an empty list alone does not.
        boolean isFilterSet = !TextUtils.isEmpty(this.owner.filterEdit.getText().toString());
        this.owner.updateFilterState(isFilterSet);
        // Announce the empty-result message once each time it becomes visible.
        if (isFilterSet && this.canAnnounce && this.owner.noResultsView.getVisibility() == 0) {
            this.owner.noResultsView.announceForAccessibility(this.owner.noResultsView.getContext().getString(this.owner.noResultsMessageId));
            this.canAnnounce = false;
        } else if (this.owner.noResultsView.getVisibility() != 0) {
            // Visibility 0 is VISIBLE. Any other state re-arms the announcement for the next time
            // the message shows.
            this.canAnnounce = true;
        }
    }
}

package com.google.android.apps.gsa.search.shared.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TextView;

/**
 * The filter of a SuggestionFilterDialog: the text typed into the filter field filters the list's
 * adapter (where the listener allows filtering) and goes to the listener, and the no-results
 * message shows in place of the list while a filter matches nothing.
 */
public class LocationOracle {
    private final SuggestionFilterListener listener;
    final EditText filterEdit;
    private final ListView resultsList;
    final TextView noResultsView;
    final int noResultsMessageId;
    private final FilterDataObserver dataObserver = new FilterDataObserver(this);
    private BaseAdapter adapter;

    public LocationOracle(SuggestionFilterListener listener, EditText filterEdit, ListView resultsList,
            TextView noResultsView, int noResultsMessageId) {
        this.listener = listener;
        this.filterEdit = filterEdit;
        this.resultsList = resultsList;
        this.noResultsView = noResultsView;
        this.noResultsMessageId = noResultsMessageId;
        this.filterEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                applyFilter(text.toString());
            }
        });
    }

    public void setAdapter(BaseAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(this.dataObserver);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(this.dataObserver);
        this.resultsList.setAdapter(adapter);
        applyFilter(this.filterEdit.getText().toString());
    }

    final void applyFilter(String text) {
        if (!this.listener.isFilterEnabled()) {
            return;
        }
        if (this.adapter instanceof Filterable) {
            ((Filterable) this.adapter).getFilter().filter(text);
        }
        this.listener.onFilterSelected(text);
        updateFilterState(!text.isEmpty());
    }

    /** While a filter is set and nothing matches, the message shows instead of the list. */
    final void updateFilterState(boolean isFilterSet) {
        boolean noResults = isFilterSet && this.adapter != null && this.adapter.isEmpty();
        this.noResultsView.setVisibility(noResults ? View.VISIBLE : View.GONE);
        this.resultsList.setVisibility(noResults ? View.GONE : View.VISIBLE);
    }
}

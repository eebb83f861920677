/*
 * AlertDialog with a filter EditText above a result list. The constructor inflates the given
 * layout and hands the filter box, list and no-results view to a LocationOracle. setAdapter passes
 * the adapter to that oracle and wires item clicks. A click sends the adapter's item at that
 * position to selectionHandler, hides the keyboard and dismisses the dialog. Once the dialog is
 * attached, a click on the window's content view that no child consumes also dismisses it.
 */
package com.google.android.apps.gsa.search.shared.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.apps.gsa.shared.callback.ResultCallback;
import com.google.android.apps.gsa.shared.util.AndroidVersion;
import com.google.android.googlequicksearchbox.R;

public class SuggestionFilterDialog extends AlertDialog {
    public LocationOracle filterController;
    final EditText filterEdit;
    private final SuggestionFilterListener filterListener;
    private final int noResultsMessageId;
    private final TextView noResultsView;
    private final ListView resultsList;
    final ResultCallback selectionHandler;

    public SuggestionFilterDialog(Context context, int layoutId, ResultCallback selectionHandler, SuggestionFilterListener filterListener, int noResultsMessageId) {
        super(context);
        this.selectionHandler = selectionHandler;
        this.filterListener = filterListener;
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService("layout_inflater");
        // Inflated with no parent, so the root's own layout params are not applied.
        View inflatedView = inflater.inflate(layoutId, null);
        setView(inflatedView);
        // The layout given by layoutId must provide filter, list and no_results_message views; a
        // missing one leaves its field null.
        this.filterEdit = (EditText) inflatedView.findViewById(R.id.filter);
        this.resultsList = (ListView) inflatedView.findViewById(R.id.list);
        this.noResultsView = (TextView) inflatedView.findViewById(R.id.no_results_message);
        this.noResultsMessageId = noResultsMessageId;
        this.filterController = new LocationOracle(this.filterListener, this.filterEdit, this.resultsList, this.noResultsView, this.noResultsMessageId);
        // 5 is SOFT_INPUT_STATE_ALWAYS_VISIBLE, so the keyboard opens with the dialog, ready for
        // filter text.
        getWindow().setSoftInputMode(5);
    }

    @Override
    public void onAttachedToWindow() {
        View content = findViewById(android.R.id.content);
        // If the window has no content view yet, no dismiss-on-click listener is set.
        if (content != null) {
            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SuggestionFilterDialog.this.dismiss();
                }
            });
        }
    }

    public final void setAdapter(BaseAdapter adapter) {
        this.filterController.setAdapter(adapter);
        // Each call replaces the click listener. The item is read through adapterView.getAdapter()
        // at click time, not from the adapter passed here.
        this.resultsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                SuggestionFilterDialog.this.selectionHandler.onResult(adapterView.getAdapter().getItem(position));
                // The keyboard is hidden explicitly before dismissal, because the window asks to
                // keep it always visible.
                AndroidVersion.hideSoftInput(SuggestionFilterDialog.this.getContext(), SuggestionFilterDialog.this.filterEdit);
                SuggestionFilterDialog.this.dismiss();
            }
        });
    }
}

package com.google.android.apps.gsa.searchplate.impl;

import android.text.Editable;
import android.text.Spanned;
import android.view.MotionEvent;
import android.widget.EditText;

import com.google.android.apps.gsa.searchplate.api.EditHelper;
import com.google.android.apps.gsa.searchplate.state.PlateSpanState;

/** The edit helper for plain typed queries: the box shows the query as it is, with no spans of its own. */
public class DefaultEditHelper implements EditHelper {
    @Override
    public boolean onTouch(MotionEvent event, EditText editText) {
        return false;
    }

    @Override
    public CharSequence toDisplayText(Editable editable) {
        return editable.toString();
    }

    @Override
    public void restoreCorrectionSpans(Spanned source, Editable target) {
        // Plain queries carry no correction spans to restore.
    }

    @Override
    public void updateHighlight(boolean isTyping, CharSequence query, Editable editable) {
    }

    @Override
    public void onStateChanged(PlateSpanState state, Editable query) {
    }

    @Override
    public boolean supportsSpans() {
        return false;
    }

    @Override
    public void onSelectionChanged(int start, int end, Editable editable) {
    }

    @Override
    public void onCursorMoved(int start, int end) {
    }

    @Override
    public void onAttach(EditText editText) {
        editText.setCursorVisible(true);
    }

    @Override
    public void onDetach(EditText editText) {
        editText.setCursorVisible(false);
    }
}
